/*
 * Starts a host once and checks the mod's whole registration. This covers the loaded mod instance,
 * ten items, the creative tab's name, contents and icon, and ten sound events. It also covers the
 * FX entity type with its attributes and renderer, both game rules, the cursedfate command root
 * and the animation packet.
 */
package com.renmelix.cursedfate_ichigo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelix.cursedfate_ichigo.client.renderer.RoslonfxentityRenderer;
import com.renmelix.cursedfate_ichigo.init.CursedfateIchigoModGameRules;
import com.renmelix.cursedfate_ichigo.init.CursedfateIchigoModItems;
import com.renmelix.cursedfate_ichigo.procedures.SetupAnimationsProcedure;

import java.util.List;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.fml.loading.StandInHost;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest {
	private static ResourceLocation id(String path) {
		return new ResourceLocation("cursedfate_ichigo", path);
	}

	@Test
	void theModLoadsAndRegistersEveryPart() {
		StandInHost host = StandInHost.start();
		assertInstanceOf(CursedfateIchigoMod.class, StandInHost.loadedMod());

		List<String> items = List.of("ichigos_zanpakuto", "ichigo_trinity_armor_chestplate", "ichigo_trinity_armor_leggings", "ichigo_trinity_armor_boots",
				"ichigos_bankai", "ichigo_soul_savior_armor_helmet", "ichigo_soul_savior_armor_chestplate", "ichigo_soul_savior_armor_leggings",
				"ichigo_soul_savior_armor_boots", "otherworldly_curse_essence");
		items.forEach(item -> assertNotNull(ForgeRegistries.ITEMS.getValue(id(item)), item));
		CreativeModeTab tab = StandInHost.CREATIVE_MODE_TABS.getValue(id("zangetsu_ichigo_tab"));
		assertEquals("Zangetsu Ichigo", tab.getDisplayName().getString());
		// The tab must list exactly these items in this order, so adding an item or reordering the
		// tab means changing this list too.
		assertEquals(items, tab.getDisplayItems().stream().map(stack -> ForgeRegistries.ITEMS.getKey(stack.getItem()).getPath()).toList());
		assertSame(CursedfateIchigoModItems.ICHIGO_SOUL_SAVIOR_ARMOR_CHESTPLATE.get(), tab.getIconItem().getItem());

		for (String sound : List.of("silence", "mace_smash", "cero", "final_getsuga", "getsuga_tenshou_shing", "getsuga_tenshou_shing_v2", "cero_v2",
				"cero_windup", "sonido_sound", "number_one_bankai"))
			assertEquals(id(sound), ForgeRegistries.SOUND_EVENTS.getValue(id(sound)).location());

		EntityType<?> fx = ForgeRegistries.ENTITY_TYPES.getValue(id("ichigofxentity"));
		assertEquals(MobCategory.MONSTER, fx.getCategory());
		// The float literals must match the entity type's size exactly, since the float comparison
		// has no tolerance.
		assertEquals(0.2F, fx.getWidth());
		assertEquals(0.2F, fx.getHeight());
		assertTrue(fx.fireImmune());
		assertTrue(StandInHost.ATTRIBUTES.containsKey(fx));
		// The renderer factory is run with a fresh context to show that it builds a
		// RoslonfxentityRenderer.
		assertInstanceOf(RoslonfxentityRenderer.class, StandInHost.RENDERERS.get(fx).create(new EntityRendererProvider.Context()));

		// Both rules must be true on a fresh level; the music test in ReleaseAndCeroTest turns one
		// of them off by hand.
		assertTrue(host.level.m_46469_().m_46207_(CursedfateIchigoModGameRules.ICHIGO_WORLD_DESTRUCTION));
		assertTrue(host.level.m_46469_().m_46207_(CursedfateIchigoModGameRules.ICHIGO_MAX_OUTPUT_MUSIC));
		// Only the root literal is looked up here; what it runs is seen through the command log in
		// other tests.
		assertNotNull(host.server.m_129892_().getDispatcher().getRoot().getChild("cursedfate"));
		assertTrue(CursedfateIchigoMod.PACKET_HANDLER.isRegistered(SetupAnimationsProcedure.CursedfateIchigoModAnimationMessage.class));
	}
}
