/*
 * Runs one Getsuga Tenshou end to end. It starts a StandInHost, joins a player, builds a stone
 * wall and grants Zangetsu through the mod's own command. It then spawns a mode 1 FX entity and
 * ticks the host until that entity is removed. Finally it prints the registered items, the command
 * log, the sounds played and which wall blocks changed.
 */
package com.renmelix.cursedfate_ichigo.example;

import com.renmelix.cursedfate_ichigo.procedures.IchigoFxSpawnProcedure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.StandInHost;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Starts the stand-in host with the mod, gives an op player the Zangetsu technique by command and
 * fires one Getsuga Tenshou (mode 1) at a stone wall, as the base mod's ability system would.
 */
public class Example {
	public static void main(String[] args) {
		StandInHost host = StandInHost.start();
		ServerPlayer player = host.join("Ichigo", 4);
		player.m_6034_(0.5, 64, 0.5);
		List<BlockPos> wall = new ArrayList<>();
		// Six blocks in all, at x 0 with z 4 to 6 and y 64 to 65. Each position is also kept in
		// wall so the report at the end can look them up again.
		for (int z = 4; z <= 6; z++)
			for (int y = 64; y <= 65; y++) {
				wall.add(new BlockPos(0, y, z));
				host.level.setBlock(new BlockPos(0, y, z), Blocks.STONE);
			}

		host.server.m_129892_().m_230957_(player.m_20203_(), "/cursedfate SetTechnique Zangetsu Ichigo");
		Entity fx = IchigoFxSpawnProcedure.execute(host.level, player, 1, 10, 1.2, 1.0, 20);
		int ticks = 0;
		// The 200-tick cap ends the loop even if the entity is never removed, and ticks then holds
		// how many ticks actually ran.
		while (!fx.isRemoved() && ticks < 200) {
			host.tick(1);
			ticks++;
		}

		System.out.println("Items registered: " + ForgeRegistries.ITEMS.getEntries().keySet());
		System.out.println("Command log:");
		host.server.commandLog.forEach(line -> System.out.println("  " + line));
		System.out.println("Sounds played: " + host.level.sounds);
		System.out.println("Blocks broken: " + wall.stream().filter(p -> host.level.m_8055_(p).m_60795_()).toList());
		System.out.println("FX entity gone after " + ticks + " ticks");
	}
}
