/*
 * Exercises the world-affecting abilities against a StandInHost. Sonido moves the caster through
 * TeleportPlayerWhereLookingProcedure, and IchigoFxSpawnProcedure spawns a slash entity whose
 * later ticks carve blocks, damage players and finally remove it. Each test builds stone walls
 * with wall, advances the server with host.tick, then reads blocks back through air and commands
 * from the shared command log. The host and caster are made again for every test instance, so
 * moves and rotations never leak between tests.
 */
package com.renmelix.cursedfate_ichigo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelix.cursedfate_ichigo.init.CursedfateIchigoModGameRules;
import com.renmelix.cursedfate_ichigo.procedures.IchigoFxSpawnProcedure;
import com.renmelix.cursedfate_ichigo.procedures.TeleportPlayerWhereLookingProcedure;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.loading.StandInHost;

import org.junit.jupiter.api.Test;

/** Sonido, the Getsuga Tenshou slashes and the world-destruction rule. The caster stands at (0.5, 64, 0.5) facing +Z. */
class WorldAbilitiesTest {
	private final StandInHost host = StandInHost.start();
	/**
	 * Joined in a field initializer so that the constructor below can already place it at its
	 * starting point.
	 */
	private final ServerPlayer caster = host.join("Ichigo", 4);

	WorldAbilitiesTest() {
		caster.m_6034_(0.5, 64, 0.5);
	}

	/**
	 * Both ranges are inclusive, so wall(6, -2, 2, 63, 67, ...) fills a 5 by 5 square in the plane
	 * z = 6.
	 */
	private void wall(int z, int x0, int x1, int y0, int y1, BlockState state) {
		for (int x = x0; x <= x1; x++)
			for (int y = y0; y <= y1; y++)
				host.level.setBlock(new BlockPos(x, y, z), state);
	}

	private boolean air(int x, int y, int z) {
		return host.level.m_8055_(new BlockPos(x, y, z)).m_60795_();
	}

	@Test
	void sonidoLandsBeforeTheBlockInViewOrAtTheEndOfItsReach() {
		host.level.setBlock(new BlockPos(0, 65, 5), Blocks.STONE);
		// Facing +Z with reach 8, the stone at z 5 blocks the view, so the caster lands in the
		// free block just before it, centred at z 4.5.
		assertTrue(TeleportPlayerWhereLookingProcedure.execute(host.level, caster, 8, 0));
		assertEquals("(0.5, 65.0, 4.5)", caster.m_20182_().toString());

		caster.m_6034_(0.5, 64, 0.5);
		// Yaw 180 turns the caster to -Z. Nothing is in the way, so it travels the full reach: 0.5
		// - 8 = -7.5.
		caster.m_146922_(180);
		TeleportPlayerWhereLookingProcedure.execute(host.level, caster, 8, 0);
		assertEquals("(0.5, 65.0, -7.5)", caster.m_20182_().toString());

		caster.m_6034_(0.5, 64, 0.5);
		// Pitch 90 looks straight down, so the stone at y 60 stops the jump and the caster ends on
		// top of it at y 61.
		caster.m_146926_(90);
		host.level.setBlock(new BlockPos(0, 60, 0), Blocks.STONE);
		TeleportPlayerWhereLookingProcedure.execute(host.level, caster, 8, 0);
		assertEquals("(0.5, 61.0, 0.5)", caster.m_20182_().toString());

		// This is the client level's copy of the caster, found by the same entity id. The
		// procedure refuses to act on the client level and returns false, leaving the copy at the
		// origin.
		Entity twin = host.clientLevel.m_6815_(caster.m_19879_());
		assertFalse(TeleportPlayerWhereLookingProcedure.execute(host.clientLevel, twin, 8, 0));
		assertEquals("(0.0, 0.0, 0.0)", twin.m_20182_().toString());
	}

	@Test
	void aBlackGetsugaCutsTwoByThreeAndHitsEachTargetOnce() {
		wall(6, -2, 2, 63, 67, Blocks.STONE);
		host.level.setBlock(new BlockPos(0, 65, 7), Blocks.OBSIDIAN);
		host.level.setBlock(new BlockPos(1, 65, 8), Blocks.BEDROCK);
		ServerPlayer target = host.join("Renji", 0);
		target.m_6034_(0.5, 64, 10);

		// The 10 reappears as the damage figure in Renji's logged DealDamageInnate line.
		Entity fx = IchigoFxSpawnProcedure.execute(host.level, caster, 2, 10, 1.2, 1.0, 20);
		host.tick(20);
		// The expected hole is x 0 and 1 over y 64 to 66, two wide and three tall; every other
		// block of the 5 by 5 wall must remain.
		for (int x = -2; x <= 2; x++)
			for (int y = 63; y <= 67; y++)
				assertEquals((x == 0 || x == 1) && y >= 64 && y <= 66, air(x, y, 6), x + "," + y);
		// The obsidian and bedrock standing behind the hole both survive the slash.
		assertFalse(air(0, 65, 7));
		assertFalse(air(1, 65, 8));
		// Exactly one damage line and one effect line for Renji, after the slash has run for 20
		// ticks, shows that each target is hit only once.
		assertEquals(List.of("Renji: cursedfate Addon DealDamageInnate @s Ichigo 10", "Renji: effect give @s cursedfate:soul_damaged 7 0 true"),
				host.server.commandLog.stream().filter(line -> line.startsWith("Renji: ")).toList());
		// The caster is never hit by its own slash.
		assertTrue(host.server.commandLog.stream().noneMatch(line -> line.startsWith("Ichigo: cursedfate Addon DealDamageInnate")));

		double y = fx.m_20186_();
		host.tick(1);
		// One tick later the entity has dropped exactly 150 blocks. It then survives four more
		// ticks and is gone on the fifth, by which time its photon effect removal has been logged.
		assertEquals(y - 150, fx.m_20186_(), 1e-9);
		host.tick(4);
		assertFalse(fx.isRemoved());
		host.tick(1);
		assertTrue(fx.isRemoved());
		assertTrue(host.server.commandLog.contains(
				"entity.cursedfate_ichigo.ichigofxentity: photon fx remove entity @s true photon:zangetsu_getsuga_tenshou_black_billboard"));
	}

	@Test
	void aGetsugaStopsBreakingWhenItsBudgetRunsOutAndThenDespawns() {
		// Ten one-wide, two-tall columns stand at z 3 to 12. Only z 3 to 7 are cleared, which is
		// five columns or ten blocks, and the entity is gone long before its 60-tick life ends.
		for (int z = 3; z <= 12; z++)
			wall(z, 0, 0, 64, 65, Blocks.STONE);
		Entity fx = IchigoFxSpawnProcedure.execute(host.level, caster, 1, 10, 1.2, 1.0, 60);
		host.tick(20);
		for (int z = 3; z <= 12; z++)
			assertEquals(z <= 7, air(0, 64, z) && air(0, 65, z), "z " + z);
		assertTrue(fx.isRemoved());
	}

	@Test
	void theJujishouCutsACrossAndEndsRightAfterItsLife() {
		// A 7 by 7 wall at z 5, centred on x 0 and y 65.
		wall(5, -3, 3, 62, 68, Blocks.STONE);
		Entity fx = IchigoFxSpawnProcedure.execute(host.level, caster, 3, 10, 1.2, 1.0, 10);
		host.tick(10);
		// The expected cross is a three-wide vertical bar (|x| ≤ 1) joined with a three-tall
		// horizontal bar (|dy| ≤ 1), so only the four 2 by 2 corners survive.
		for (int x = -3; x <= 3; x++)
			for (int dy = -3; dy <= 3; dy++)
				assertEquals(Math.abs(x) <= 1 || Math.abs(dy) <= 1, air(x, 65 + dy, 5), x + "," + dy);
		// With a life of 10, the entity is still present after 10 ticks and is removed on the
		// 11th.
		assertFalse(fx.isRemoved());
		host.tick(1);
		assertTrue(fx.isRemoved());
	}

	@Test
	void withWorldDestructionOffNothingBreaks() {
		// The rule is turned off on this host's level only. The same cross as the previous test
		// must then leave the whole wall standing, even after the entity's life ends at tick 11.
		host.level.m_46469_().getRule(CursedfateIchigoModGameRules.ICHIGO_WORLD_DESTRUCTION).set(false);
		wall(5, -3, 3, 62, 68, Blocks.STONE);
		IchigoFxSpawnProcedure.execute(host.level, caster, 3, 10, 1.2, 1.0, 10);
		host.tick(11);
		for (int x = -3; x <= 3; x++)
			for (int y = 62; y <= 68; y++)
				assertFalse(air(x, y, 5));
	}
}
