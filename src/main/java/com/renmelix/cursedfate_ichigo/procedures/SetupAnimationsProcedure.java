/*
 * At client setup, every client player gets an empty animation layer. A network message is also
 * registered that tells clients to play a named keyframe animation on a given player. The message
 * carries an animation name, a target entity id and an override flag. Its handler runs on the
 * client main thread and finds the target player's layer by the same resource key the factory
 * used, then starts the animation there. A message for a player who has no layer under that key is
 * ignored.
 */
package com.renmelix.cursedfate_ichigo.procedures;

import com.renmelix.cursedfate_ichigo.CursedfateIchigoMod;

import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

/**
 * Subscribed only on the client dist and the mod bus, so the layer factory is registered only on
 * clients.
 */
@Mod.EventBusSubscriber(modid = "cursedfate_ichigo", value = { Dist.CLIENT }, bus = Mod.EventBusSubscriber.Bus.MOD)
public class SetupAnimationsProcedure {
	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		// The key registered here is the one handleClient uses to fetch the layer, so the two must
		// stay identical; 1000 is the priority passed with the factory.
		PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(new ResourceLocation("cursedfate_ichigo", "player_animation"), 1000,
				SetupAnimationsProcedure::registerPlayerAnimations);
	}

	// Each player starts with an empty ModifierLayer, and nothing plays on it until handleClient
	// sets an animation.
	private static IAnimation registerPlayerAnimations(AbstractClientPlayer player) {
		return new ModifierLayer<>();
	}

	// Unlike the outer class, this has no dist restriction, so the message is registered on both
	// client and server.
	@Mod.EventBusSubscriber(modid = "cursedfate_ichigo", bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class CommonRegistration {
		@SubscribeEvent
		public static void registerMessage(FMLCommonSetupEvent event) {
			CursedfateIchigoMod.addNetworkMessage(CursedfateIchigoModAnimationMessage.class, CursedfateIchigoModAnimationMessage::buffer, CursedfateIchigoModAnimationMessage::new,
					CursedfateIchigoModAnimationMessage::handler);
		}
	}

	// The decoding constructor and buffer handle the fields in the same order (animation, target,
	// override), and changing one side without the other misreads every packet.
	public static class CursedfateIchigoModAnimationMessage {
		Component animation;
		/**
		 * Entity id of the player to animate, resolved against the receiving client's level.
		 */
		int target;
		/**
		 * When true, replaces an animation already playing; when false, a layer that is still
		 * active is left alone.
		 */
		boolean override;

		public CursedfateIchigoModAnimationMessage(Component animation, int target, boolean override) {
			this.animation = animation;
			this.target = target;
			this.override = override;
		}

		public CursedfateIchigoModAnimationMessage(FriendlyByteBuf buffer) {
			this.animation = buffer.m_130238_();
			this.target = buffer.readInt();
			this.override = buffer.readBoolean();
		}

		public static void buffer(CursedfateIchigoModAnimationMessage message, FriendlyByteBuf buffer) {
			buffer.m_130083_(message.animation);
			buffer.writeInt(message.target);
			buffer.writeBoolean(message.override);
		}

		public static void handler(CursedfateIchigoModAnimationMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The work is queued for the main thread and runs only on the client dist, so on a
			// server nothing happens here.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientOnlyHandler.handleClient(message)));
			// Marked handled at once, before the queued work has run.
			context.setPacketHandled(true);
		}

		@OnlyIn(Dist.CLIENT)
		private static class ClientOnlyHandler {
			private static void handleClient(CursedfateIchigoModAnimationMessage message) {
				ClientLevel clientLevel = Minecraft.m_91087_().f_91073_;
				// Without a client level, the target id cannot be resolved.
				if (clientLevel == null) {
					return;
				}
				Entity entity = clientLevel.m_6815_(message.target);
				// Missing ids and non-player entities fall through and are ignored.
				if (entity instanceof Player player) {
					if (player instanceof AbstractClientPlayer clientPlayer) {
						@SuppressWarnings("unchecked")
						ModifierLayer<IAnimation> layer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(clientPlayer).get(new ResourceLocation("cursedfate_ichigo", "player_animation"));
						if (layer == null)
							return;
						// With override false and the layer still playing, the message is dropped;
						// with override true, the current animation is replaced.
						if (message.override || !layer.isActive()) {
							// The name is resolved in this mod's namespace, so a name with no
							// registered animation does nothing.
							KeyframeAnimation anim = PlayerAnimationRegistry.getAnimation(new ResourceLocation("cursedfate_ichigo", message.animation.getString()));
							if (anim == null)
								return;
							// Both arms and both held items stay visible in first person while the
							// third-person model animation plays.
							FirstPersonConfiguration fpCfg = new FirstPersonConfiguration().setShowRightArm(true).setShowLeftArm(true).setShowRightItem(true).setShowLeftItem(true);
							layer.setAnimation(new KeyframeAnimationPlayer(anim).setFirstPersonMode(FirstPersonMode.THIRD_PERSON_MODEL).setFirstPersonConfiguration(fpCfg));
						}
					}
					return;
				}
			}
		}
	}

	public static void execute() {
		execute(null);
	}

	private static void execute(@Nullable Event event) {
	}
}
