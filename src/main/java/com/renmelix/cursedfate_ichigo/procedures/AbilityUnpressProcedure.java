/*
 * Resolves the release of a held ability for an entity by reading per-ability counters and ready
 * flags from the entity's persistent data and settling each active ability. A positive counter
 * with its ready flag set fires the full attack. That means a cooldown command, a sound, effect
 * cleanup, a launch animation and a call into IchigoFxSpawnProcedure or CeroReleaseProcedure. A
 * positive counter without the flag cancels instead, with a shorter cooldown and a reset
 * animation. Both paths zero the counter and clear the flag, so a second call finds nothing to
 * release. Animations reach clients as SetupAnimationsProcedure messages broadcast over the
 * server's connections, while cooldowns and effect removal go through commands run on the server.
 */
package com.renmelix.cursedfate_ichigo.procedures;

import com.renmelix.cursedfate_ichigo.CursedfateIchigoMod;
import com.renmelix.cursedfate_ichigo.init.CursedfateIchigoModGameRules;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.text.DecimalFormat;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds no fields; all state lives in the entity's persistent data under the string keys used
 * below. This method only ever writes those counters to 0, so the positive values it reacts to
 * come from elsewhere, and renaming a key here breaks that link.
 */
public class AbilityUnpressProcedure {
	/**
	 * x, y and z only position the sounds and the initial empty command; cooldowns, animations and
	 * effect removal act on the entity itself. The ability blocks are separate if statements
	 * rather than one chain, so if several counters are positive at once, each block runs in turn
	 * and sends its own SetCooldown command, in the order written.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// A null entity returns before anything runs, including the empty command below.
		if (entity == null)
			return;
		// On a server level this dispatches an empty command string through the server's
		// dispatcher, from a permission-4 source at x, y, z with no entity attached, before any
		// ability state is read.
		if (world instanceof ServerLevel _level)
			_level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(), "");
		// Cleared unconditionally, so simpleCheck is false after every release, even when no
		// ability counter was positive.
		entity.getPersistentData().m_128379_("simpleCheck", false);
		// Tenshou flow has no ready flag: any positive value ends the hold and applies a 30
		// cooldown. A value at or below zero skips the block entirely.
		if (0 < entity.getPersistentData().m_128459_("IchigoTenshouFlow")) {
			// The hold flag is cleared first and the counter zeroed next, so a repeated call sees
			// 0 and skips this block.
			entity.getPersistentData().m_128379_("IchigoTenshouFlowHold", false);
			entity.getPersistentData().m_128347_("IchigoTenshouFlow", 0);
			// Every command in this method sits behind this same two-part guard: the level test
			// must be false and the entity must have a server, so the dispatcher is never reached
			// through a null server. The source is built at the entity's position and rotation,
			// named after the entity, with permission level 4 and the entity as executor, which is
			// what lets @s in later commands refer to it.
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				// DecimalFormat("#") prints whole numbers with no decimal part, so format(30)
				// yields "30" and the command becomes "/cursedfate Addon SetCooldown 30".
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/cursedfate Addon SetCooldown " + new DecimalFormat("#").format(30));
			}
		}
		// Charged Final needs both a positive counter and a true ready flag. With the flag false
		// it falls to the cancel branch below, which sets 40 instead of 80.
		if (0 < entity.getPersistentData().m_128459_("IchigoFinal") && entity.getPersistentData().m_128471_("IchigoFinalReady")) {
			if (!world.m_5776_()) {
				if (world.m_5776_()) {
					if (entity instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("cursedfate_ichigo", "player_animation"));
						if (animationContainer != null) {
							animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("cursedfate_ichigo", "getsugalaunch"))));
						}
					}
				}
				// The launch animation is broadcast only when the entity is a Player on a server
				// level; other entity types get no message.
				if (!world.m_5776_()) {
					if (entity instanceof Player && world instanceof ServerLevel serverLevel) {
						// The connection list is locked for the whole loop, so other code
						// synchronizing on the same list cannot change it mid-iteration.
						List<Connection> connections = serverLevel.m_7654_().m_129919_().m_184193_();
						synchronized (connections) {
							for (Connection connection : connections) {
								// Only connections passing both checks receive the message; the
								// rest are skipped rather than sent to.
								if (!connection.m_129537_() && connection.m_129536_()) {
									// The message carries the animation name as a text component,
									// the entity's m_19879_ value and true. Every broadcast below
									// follows the same pattern, changing only the name.
									CursedfateIchigoMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.CursedfateIchigoModAnimationMessage(Component.m_237113_("getsugalaunch"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
				}
			}
			// Charged Final applies an 80 cooldown before its state is cleared.
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/cursedfate Addon SetCooldown " + new DecimalFormat("#").format(80));
			}
			// Flag and counter are cleared together, so the next press starts from zero and a
			// repeated call skips both Final branches.
			entity.getPersistentData().m_128379_("IchigoFinalReady", false);
			entity.getPersistentData().m_128347_("IchigoFinal", 0);
			// The sound plays at the block position of x, y, z on the PLAYERS source at volume 1
			// and pitch 1. The two calls cover the two outcomes of the level test, so one of them
			// runs for any Level.
			if (world instanceof Level _level) {
				if (!_level.m_5776_()) {
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("cursedfate_ichigo:final_getsuga")), SoundSource.PLAYERS, 1, 1);
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("cursedfate_ichigo:final_getsuga")), SoundSource.PLAYERS, 1, 1, false);
				}
			}
			// Removes the blue aura effect from the entity; @s resolves to it because the source
			// names the entity as executor.
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/photon fx remove entity @s true photon:zangetsu_final_getsuga_aura_blue");
			}
			// In this call the three getsuga variants differ only in their arguments: flow passes
			// 0.8 instead of 0.75, and max output passes 5, 135 and 0.7.
			IchigoFxSpawnProcedure.execute(world, entity, 4, 70, 0.75, 2.5, 40);
		} else if (0 < entity.getPersistentData().m_128459_("IchigoFinal")) {
			// Cancelled Final: the counter is positive but the ready flag is false, so it
			// broadcasts animationreset, clears the state, removes the blue aura and sets the
			// shorter cooldown.
			if (!world.m_5776_()) {
				if (world.m_5776_()) {
					if (entity instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("cursedfate_ichigo", "player_animation"));
						if (animationContainer != null) {
							animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("cursedfate_ichigo", "animationreset"))));
						}
					}
				}
				if (!world.m_5776_()) {
					if (entity instanceof Player && world instanceof ServerLevel serverLevel) {
						List<Connection> connections = serverLevel.m_7654_().m_129919_().m_184193_();
						synchronized (connections) {
							for (Connection connection : connections) {
								if (!connection.m_129537_() && connection.m_129536_()) {
									CursedfateIchigoMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.CursedfateIchigoModAnimationMessage(Component.m_237113_("animationreset"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
				}
			}
			// The ready flag is already false on this path; writing it again leaves the cancel and
			// fire paths in identical end state.
			entity.getPersistentData().m_128379_("IchigoFinalReady", false);
			entity.getPersistentData().m_128347_("IchigoFinal", 0);
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/photon fx remove entity @s true photon:zangetsu_final_getsuga_aura_blue");
			}
			// Half the charged value: 40 against 80.
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/cursedfate Addon SetCooldown " + new DecimalFormat("#").format(40));
			}
		}
		// Final flow mirrors Final with larger numbers: 100 when charged, 50 when cancelled, and
		// 0.8 passed to the effect call.
		if (0 < entity.getPersistentData().m_128459_("IchigoFinalFlow") && entity.getPersistentData().m_128471_("IchigoFinalFlowReady")) {
			if (!world.m_5776_()) {
				if (world.m_5776_()) {
					if (entity instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("cursedfate_ichigo", "player_animation"));
						if (animationContainer != null) {
							animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("cursedfate_ichigo", "getsugalaunch"))));
						}
					}
				}
				if (!world.m_5776_()) {
					if (entity instanceof Player && world instanceof ServerLevel serverLevel) {
						List<Connection> connections = serverLevel.m_7654_().m_129919_().m_184193_();
						synchronized (connections) {
							for (Connection connection : connections) {
								if (!connection.m_129537_() && connection.m_129536_()) {
									CursedfateIchigoMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.CursedfateIchigoModAnimationMessage(Component.m_237113_("getsugalaunch"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
				}
			}
			// "/cursedfate Addon SetCooldown 100", the same as charged max output.
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/cursedfate Addon SetCooldown " + new DecimalFormat("#").format(100));
			}
			// Clearing both keys means a second release call finds the counter at 0 and skips both
			// flow branches.
			entity.getPersistentData().m_128379_("IchigoFinalFlowReady", false);
			entity.getPersistentData().m_128347_("IchigoFinalFlow", 0);
			if (world instanceof Level _level) {
				if (!_level.m_5776_()) {
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("cursedfate_ichigo:final_getsuga")), SoundSource.PLAYERS, 1, 1);
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("cursedfate_ichigo:final_getsuga")), SoundSource.PLAYERS, 1, 1, false);
				}
			}
			// Flow removes the same blue aura id as plain Final, so both abilities share that
			// effect.
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/photon fx remove entity @s true photon:zangetsu_final_getsuga_aura_blue");
			}
			IchigoFxSpawnProcedure.execute(world, entity, 4, 70, 0.8, 2.5, 40);
		} else if (0 < entity.getPersistentData().m_128459_("IchigoFinalFlow")) {
			// Cancelled flow follows the same steps as cancelled Final: reset animation, cleared
			// state, blue aura removal, then the cooldown.
			if (!world.m_5776_()) {
				if (world.m_5776_()) {
					if (entity instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("cursedfate_ichigo", "player_animation"));
						if (animationContainer != null) {
							animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("cursedfate_ichigo", "animationreset"))));
						}
					}
				}
				if (!world.m_5776_()) {
					if (entity instanceof Player && world instanceof ServerLevel serverLevel) {
						List<Connection> connections = serverLevel.m_7654_().m_129919_().m_184193_();
						synchronized (connections) {
							for (Connection connection : connections) {
								if (!connection.m_129537_() && connection.m_129536_()) {
									CursedfateIchigoMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.CursedfateIchigoModAnimationMessage(Component.m_237113_("animationreset"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
				}
			}
			// Both flow keys are zeroed before the commands run, matching the cancelled Final
			// order.
			entity.getPersistentData().m_128379_("IchigoFinalFlowReady", false);
			entity.getPersistentData().m_128347_("IchigoFinalFlow", 0);
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/photon fx remove entity @s true photon:zangetsu_final_getsuga_aura_blue");
			}
			// 50 here against 100 when charged, the same half ratio as Final.
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/cursedfate Addon SetCooldown " + new DecimalFormat("#").format(50));
			}
		}
		// Max output fires with a 100 cooldown like flow, but differs in the lower 0.95 pitch, the
		// optional music and removing the aura id without the _blue suffix.
		if (0 < entity.getPersistentData().m_128459_("IchigoFinalMaxOutput") && entity.getPersistentData().m_128471_("IchigoFinalMaxOutputReady")) {
			if (!world.m_5776_()) {
				if (world.m_5776_()) {
					if (entity instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("cursedfate_ichigo", "player_animation"));
						if (animationContainer != null) {
							animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("cursedfate_ichigo", "getsugalaunch"))));
						}
					}
				}
				if (!world.m_5776_()) {
					if (entity instanceof Player && world instanceof ServerLevel serverLevel) {
						List<Connection> connections = serverLevel.m_7654_().m_129919_().m_184193_();
						synchronized (connections) {
							for (Connection connection : connections) {
								if (!connection.m_129537_() && connection.m_129536_()) {
									CursedfateIchigoMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.CursedfateIchigoModAnimationMessage(Component.m_237113_("getsugalaunch"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
				}
			}
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				// Charged max output takes 100, equal to charged flow.
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/cursedfate Addon SetCooldown " + new DecimalFormat("#").format(100));
			}
			entity.getPersistentData().m_128379_("IchigoFinalMaxOutputReady", false);
			entity.getPersistentData().m_128347_("IchigoFinalMaxOutput", 0);
			if (world instanceof Level _level) {
				if (!_level.m_5776_()) {
					// Pitch 0.95f plays the shared final_getsuga sound slightly lower than the
					// other two getsuga variants, which use 1.
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("cursedfate_ichigo:final_getsuga")), SoundSource.PLAYERS, 1, 0.95f);
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("cursedfate_ichigo:final_getsuga")), SoundSource.PLAYERS, 1, 0.95f, false);
				}
			}
			// The music plays only while the ICHIGO_MAX_OUTPUT_MUSIC game rule reads true and the
			// world is a Level. With the rule off, only the getsuga sound plays.
			if (world.m_6106_().m_5470_().m_46207_(CursedfateIchigoModGameRules.ICHIGO_MAX_OUTPUT_MUSIC) && world instanceof Level _level) {
				if (!_level.m_5776_()) {
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
							ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("cursedfate_ichigo:number_one_bankai")), SoundSource.PLAYERS, 1, 1);
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("cursedfate_ichigo:number_one_bankai")), SoundSource.PLAYERS, 1, 1,
							false);
				}
			}
			// Removes zangetsu_final_getsuga_aura, not the _blue id, so max output is tied to that
			// separate effect.
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/photon fx remove entity @s true photon:zangetsu_final_getsuga_aura");
			}
			// Max output passes 5, 135 and 0.7, against 4, 70 and 0.75 or 0.8 for the other two;
			// the last two arguments, 2.5 and 40, are the same in all three calls.
			IchigoFxSpawnProcedure.execute(world, entity, 5, 135, 0.7, 2.5, 40);
		} else if (0 < entity.getPersistentData().m_128459_("IchigoFinalMaxOutput")) {
			// Cancelled max output matches the other getsuga cancels: reset animation, cleared
			// state, removal of the plain aura, then a 50 cooldown.
			if (!world.m_5776_()) {
				if (world.m_5776_()) {
					if (entity instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("cursedfate_ichigo", "player_animation"));
						if (animationContainer != null) {
							animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("cursedfate_ichigo", "animationreset"))));
						}
					}
				}
				if (!world.m_5776_()) {
					if (entity instanceof Player && world instanceof ServerLevel serverLevel) {
						List<Connection> connections = serverLevel.m_7654_().m_129919_().m_184193_();
						synchronized (connections) {
							for (Connection connection : connections) {
								if (!connection.m_129537_() && connection.m_129536_()) {
									CursedfateIchigoMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.CursedfateIchigoModAnimationMessage(Component.m_237113_("animationreset"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
				}
			}
			// Both keys go to false and 0 here, as in every other branch of this method.
			entity.getPersistentData().m_128379_("IchigoFinalMaxOutputReady", false);
			entity.getPersistentData().m_128347_("IchigoFinalMaxOutput", 0);
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/photon fx remove entity @s true photon:zangetsu_final_getsuga_aura");
			}
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				// 50, the same cancel cooldown as flow.
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/cursedfate Addon SetCooldown " + new DecimalFormat("#").format(50));
			}
		}
		// Charged Cero orders its steps differently from the getsuga abilities: the cooldown
		// command and state reset come first and the animation broadcast last. No aura effect is
		// removed.
		if (0 < entity.getPersistentData().m_128459_("IchigoCero") && entity.getPersistentData().m_128471_("IchigoCeroReady")) {
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				// "/cursedfate Addon SetCooldown 35" for a charged Cero.
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/cursedfate Addon SetCooldown " + new DecimalFormat("#").format(35));
			}
			entity.getPersistentData().m_128379_("IchigoCeroReady", false);
			entity.getPersistentData().m_128347_("IchigoCero", 0);
			// Plays cero_v2 at pitch 1; the max output version plays the same sound at 0.95f.
			if (world instanceof Level _level) {
				if (!_level.m_5776_()) {
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("cursedfate_ichigo:cero_v2")), SoundSource.PLAYERS, 1, 1);
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("cursedfate_ichigo:cero_v2")), SoundSource.PLAYERS, 1, 1, false);
				}
			}
			// Passes true and 30 for a charged Cero. The cancelled branch passes false and 5, and
			// charged max output passes true and 50.
			CeroReleaseProcedure.execute(entity, true, 30);
			if (!world.m_5776_()) {
				if (world.m_5776_()) {
					if (entity instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("cursedfate_ichigo", "player_animation"));
						if (animationContainer != null) {
							animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("cursedfate_ichigo", "ceroend"))));
						}
					}
				}
				// After firing, clients are sent ceroend instead of getsugalaunch.
				if (!world.m_5776_()) {
					if (entity instanceof Player && world instanceof ServerLevel serverLevel) {
						List<Connection> connections = serverLevel.m_7654_().m_129919_().m_184193_();
						synchronized (connections) {
							for (Connection connection : connections) {
								if (!connection.m_129537_() && connection.m_129536_()) {
									CursedfateIchigoMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.CursedfateIchigoModAnimationMessage(Component.m_237113_("ceroend"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
				}
			}
		} else if (0 < entity.getPersistentData().m_128459_("IchigoCero")) {
			// Cancelled Cero runs, in order: cleared state, a 15 cooldown, a CeroReleaseProcedure
			// call with false and 5, then an animationreset broadcast. The release procedure still
			// runs here, so cancelling is not a no-op for Cero.
			entity.getPersistentData().m_128379_("IchigoCeroReady", false);
			entity.getPersistentData().m_128347_("IchigoCero", 0);
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				// 15 against 35 when charged.
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/cursedfate Addon SetCooldown " + new DecimalFormat("#").format(15));
			}
			CeroReleaseProcedure.execute(entity, false, 5);
			if (!world.m_5776_()) {
				if (world.m_5776_()) {
					if (entity instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("cursedfate_ichigo", "player_animation"));
						if (animationContainer != null) {
							animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("cursedfate_ichigo", "animationreset"))));
						}
					}
				}
				if (!world.m_5776_()) {
					if (entity instanceof Player && world instanceof ServerLevel serverLevel) {
						List<Connection> connections = serverLevel.m_7654_().m_129919_().m_184193_();
						synchronized (connections) {
							for (Connection connection : connections) {
								if (!connection.m_129537_() && connection.m_129536_()) {
									CursedfateIchigoMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.CursedfateIchigoModAnimationMessage(Component.m_237113_("animationreset"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
				}
			}
		}
		// Cero max output sets 60 when charged and 25 when cancelled, and plays cero_v2 lowered to
		// pitch 0.95f.
		if (0 < entity.getPersistentData().m_128459_("IchigoCeroMaxOutput") && entity.getPersistentData().m_128471_("IchigoCeroMaxOutputReady")) {
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				// "/cursedfate Addon SetCooldown 60" for a charged max output Cero.
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/cursedfate Addon SetCooldown " + new DecimalFormat("#").format(60));
			}
			entity.getPersistentData().m_128379_("IchigoCeroMaxOutputReady", false);
			entity.getPersistentData().m_128347_("IchigoCeroMaxOutput", 0);
			if (world instanceof Level _level) {
				if (!_level.m_5776_()) {
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("cursedfate_ichigo:cero_v2")), SoundSource.PLAYERS, 1, 0.95f);
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("cursedfate_ichigo:cero_v2")), SoundSource.PLAYERS, 1, 0.95f, false);
				}
			}
			// Passes 50 against 30 for plain Cero, with the same true flag as the charged case.
			CeroReleaseProcedure.execute(entity, true, 50);
			if (!world.m_5776_()) {
				if (world.m_5776_()) {
					if (entity instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("cursedfate_ichigo", "player_animation"));
						if (animationContainer != null) {
							animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("cursedfate_ichigo", "ceroend"))));
						}
					}
				}
				if (!world.m_5776_()) {
					if (entity instanceof Player && world instanceof ServerLevel serverLevel) {
						List<Connection> connections = serverLevel.m_7654_().m_129919_().m_184193_();
						synchronized (connections) {
							for (Connection connection : connections) {
								if (!connection.m_129537_() && connection.m_129536_()) {
									CursedfateIchigoMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.CursedfateIchigoModAnimationMessage(Component.m_237113_("ceroend"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
				}
			}
		} else if (0 < entity.getPersistentData().m_128459_("IchigoCeroMaxOutput")) {
			// Makes the same CeroReleaseProcedure call as cancelled plain Cero (false and 5), but
			// sets a 25 cooldown instead of 15.
			entity.getPersistentData().m_128379_("IchigoCeroMaxOutputReady", false);
			entity.getPersistentData().m_128347_("IchigoCeroMaxOutput", 0);
			if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
				// "/cursedfate Addon SetCooldown 25", the largest cancel cooldown among the Cero
				// variants.
				entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity), "/cursedfate Addon SetCooldown " + new DecimalFormat("#").format(25));
			}
			CeroReleaseProcedure.execute(entity, false, 5);
			if (!world.m_5776_()) {
				if (world.m_5776_()) {
					if (entity instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("cursedfate_ichigo", "player_animation"));
						if (animationContainer != null) {
							animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("cursedfate_ichigo", "animationreset"))));
						}
					}
				}
				// This is the last broadcast in the method. Once it ends, every counter checked
				// above that was positive has been reset to 0, and its ready or hold flag cleared.
				if (!world.m_5776_()) {
					if (entity instanceof Player && world instanceof ServerLevel serverLevel) {
						List<Connection> connections = serverLevel.m_7654_().m_129919_().m_184193_();
						synchronized (connections) {
							for (Connection connection : connections) {
								if (!connection.m_129537_() && connection.m_129536_()) {
									CursedfateIchigoMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.CursedfateIchigoModAnimationMessage(Component.m_237113_("animationreset"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
				}
			}
		}
	}
}
