/*
 * Registers ten sound events in a deferred sound-event register for the cursedfate_ichigo
 * namespace. Every entry uses the same string both as its register name and as the path of the
 * ResourceLocation passed to SoundEvent.m_262824_. As a result, each event's id and its sound
 * location match.
 */
package com.renmelix.cursedfate_ichigo.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CursedfateIchigoModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,
			"cursedfate_ichigo");

	/**
	 * Entries are suppliers, so each SoundEvent is created only when the register fires. Before
	 * that, calling get() on a field has nothing to return.
	 */
	public static final RegistryObject<SoundEvent> SILENCE = REGISTRY.register("silence",
			() -> SoundEvent.m_262824_(new ResourceLocation("cursedfate_ichigo", "silence")));
	public static final RegistryObject<SoundEvent> MACE_SMASH = REGISTRY.register("mace_smash",
			() -> SoundEvent.m_262824_(new ResourceLocation("cursedfate_ichigo", "mace_smash")));
	public static final RegistryObject<SoundEvent> CERO = REGISTRY.register("cero",
			() -> SoundEvent.m_262824_(new ResourceLocation("cursedfate_ichigo", "cero")));
	public static final RegistryObject<SoundEvent> FINAL_GETSUGA = REGISTRY.register("final_getsuga",
			() -> SoundEvent.m_262824_(new ResourceLocation("cursedfate_ichigo", "final_getsuga")));
	public static final RegistryObject<SoundEvent> GETSUGA_TENSHOU_SHING = REGISTRY.register("getsuga_tenshou_shing",
			() -> SoundEvent.m_262824_(new ResourceLocation("cursedfate_ichigo", "getsuga_tenshou_shing")));
	/**
	 * The v2 variants are separate events with their own ids, not alternates of the originals.
	 * CERO, CERO_V2 and CERO_WINDUP are likewise independent of one another.
	 */
	public static final RegistryObject<SoundEvent> GETSUGA_TENSHOU_SHING_V2 = REGISTRY
			.register("getsuga_tenshou_shing_v2", () -> SoundEvent.m_262824_(new ResourceLocation("cursedfate_ichigo", "getsuga_tenshou_shing_v2")));
	public static final RegistryObject<SoundEvent> CERO_V2 = REGISTRY.register("cero_v2",
			() -> SoundEvent.m_262824_(new ResourceLocation("cursedfate_ichigo", "cero_v2")));
	public static final RegistryObject<SoundEvent> CERO_WINDUP = REGISTRY.register("cero_windup",
			() -> SoundEvent.m_262824_(new ResourceLocation("cursedfate_ichigo", "cero_windup")));
	public static final RegistryObject<SoundEvent> SONIDO_SOUND = REGISTRY.register("sonido_sound",
			() -> SoundEvent.m_262824_(new ResourceLocation("cursedfate_ichigo", "sonido_sound")));
	/**
	 * When adding an entry, keep the register name and the ResourceLocation path equal, as every
	 * entry here does.
	 */
	public static final RegistryObject<SoundEvent> NUMBER_ONE_BANKAI = REGISTRY.register("number_one_bankai",
			() -> SoundEvent.m_262824_(new ResourceLocation("cursedfate_ichigo", "number_one_bankai")));
}
