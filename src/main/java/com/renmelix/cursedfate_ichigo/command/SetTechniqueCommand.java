/*
 * Adds a server command whose nodes go cursedfate, SetTechnique, Zangetsu, then an entity argument
 * called name. Running it passes the command context and a source entity to
 * SetTechniqueBasedOnCommandProcedure.
 */
package com.renmelix.cursedfate_ichigo.command;

import com.renmelix.cursedfate_ichigo.procedures.SetTechniqueBasedOnCommandProcedure;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SetTechniqueCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher()
				.register(Commands.m_82127_("cursedfate")
						.requires(s -> s.m_6761_(2)).then(Commands.m_82127_("SetTechnique")
								.then(Commands.m_82127_("Zangetsu").then(
										Commands
												.m_82129_("name", EntityArgument.m_91466_())
												.executes(arguments -> {
													Level world = arguments.getSource()
															.getUnsidedLevel();
													Entity entity = arguments.getSource()
															.m_81373_();
													// If the source has no entity and its level is a
													// ServerLevel, the Forge fake player for that level
													// is used instead. Otherwise entity can still reach
													// the procedure as null.
													if (entity == null && world instanceof ServerLevel _servLevel)
														entity = FakePlayerFactory.getMinecraft(_servLevel);
													SetTechniqueBasedOnCommandProcedure.execute(arguments, entity);
													// Returns 0 in every case, whatever the procedure
													// did.
													return 0;
												})))));
	}
}
