/*
 * Resolves the players named by the command's "name" selector and runs AbiltiesNamesProcedure once
 * for each of them.
 */
package com.renmelix.cursedfate_ichigo.procedures;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Gives the Zangetsu technique to every player that the command's "name" argument selects. When it
 * selects no one, the exception reaches the command's source as a failure.
 */
public class SetTechniqueBasedOnCommandProcedure {
	public static void execute(CommandContext<CommandSourceStack> arguments, Entity entity) throws CommandSyntaxException {
		// The selector is resolved in full before the loop starts, so a failure throws before any
		// player is changed.
		for (ServerPlayer player : EntityArgument.m_91477_(arguments, "name")) {
			AbiltiesNamesProcedure.execute(player);
		}
	}
}
