/*
 * Forge builds this class once, and its constructor hooks the sound, item, entity and tab
 * registers to the mod event bus. Every packet goes through the one static PACKET_HANDLER channel.
 * addNetworkMessage numbers each message from the shared static messageID counter.
 */
package com.renmelix.cursedfate_ichigo;

import com.renmelix.cursedfate_ichigo.init.CursedfateIchigoModEntities;
import com.renmelix.cursedfate_ichigo.init.CursedfateIchigoModItems;
import com.renmelix.cursedfate_ichigo.init.CursedfateIchigoModSounds;
import com.renmelix.cursedfate_ichigo.init.CursedfateIchigoModTabs;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's entry point. Forge constructs it once, and the constructor hands every registry to the
 * mod bus so that they are filled at registration.
 */
@Mod("cursedfate_ichigo")
public class CursedfateIchigoMod {
	public static final String MODID = "cursedfate_ichigo";
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both the client and server checks accept only a remote version equal to PROTOCOL_VERSION, so
	 * a peer reporting any other string is refused the channel.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION,
			PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	private static int messageID = 0;

	public CursedfateIchigoMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		CursedfateIchigoModSounds.REGISTRY.register(bus);
		CursedfateIchigoModItems.REGISTRY.register(bus);
		CursedfateIchigoModEntities.REGISTRY.register(bus);
		CursedfateIchigoModTabs.REGISTRY.register(bus);
	}

	/**
	 * Each message gets the next id, so both sides must register the same messages in the same order.
	 */
	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder,
			BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		// The id used is the value before this increment, so the first message added gets 0 and
		// the second gets 1.
		messageID++;
	}
}
