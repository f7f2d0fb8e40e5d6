/*
 * Drives the release and Cero paths on a fresh host per test and reads the results from what the
 * host records. That record covers the server command log, with its cooldowns, Photon aura
 * removals, damage and effects, and the sounds played with their pitch. It also covers the client
 * twin's animation, entities tagged with ichigo_mode, block states and entity removal.
 */
package com.renmelix.cursedfate_ichigo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelix.cursedfate_ichigo.init.CursedfateIchigoModGameRules;
import com.renmelix.cursedfate_ichigo.procedures.AbilityUnpressProcedure;
import com.renmelix.cursedfate_ichigo.procedures.CeroHoldTickProcedure;
import com.renmelix.cursedfate_ichigo.procedures.IchigoCeroSpawnProcedure;
import com.renmelix.cursedfate_ichigo.procedures.IchigoFxSpawnProcedure;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.StandInHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReleaseAndCeroTest {
	private static final List<String> HELD = List.of("IchigoFinal", "IchigoFinalFlow", "IchigoFinalMaxOutput", "IchigoCero", "IchigoCeroMaxOutput");
	/**
	 * Exact log line, counted to see when an FX entity drops its Cero ball effect.
	 */
	private static final String BALL_OFF = "entity.cursedfate_ichigo.ichigofxentity: photon fx remove entity @s false photon:zangetsu_cero_ball";
	/**
	 * Used both bare and with _blue added, since the tests look for both lines.
	 */
	private static final String AURA = "Ichigo: photon fx remove entity @s true photon:zangetsu_final_getsuga_aura";
	private StandInHost host;
	private ServerPlayer p;

	@BeforeEach
	void start() {
		host = StandInHost.start();
		p = host.join("Ichigo", 4);
		p.m_6034_(0.5, 64, 0.5);
	}

	/**
	 * Stores 1 under the key and the ready flag under the key plus Ready. After a release,
	 * assertAllReleased expects 0 and false for each.
	 */
	private void hold(String key, boolean ready) {
		p.getPersistentData().m_128347_(key, 1);
		p.getPersistentData().m_128379_(key + "Ready", ready);
	}

	private List<String> release() {
		int from = host.server.commandLog.size();
		AbilityUnpressProcedure.execute(host.level, p.m_20185_(), p.m_20186_(), p.m_20189_(), p);
		return List.copyOf(host.server.commandLog.subList(from, host.server.commandLog.size()));
	}

	/**
	 * Checks that the SetCooldown lines carry exactly these costs in this order, ignoring every
	 * other line, and passes the log back for more checks. For example, costs 100, 100 expect two
	 * lines ending in SetCooldown 100.
	 */
	private static List<String> cooldowns(List<String> log, int... costs) {
		assertEquals(Arrays.stream(costs).mapToObj(c -> "Ichigo: cursedfate Addon SetCooldown " + c).toList(),
				log.stream().filter(l -> l.contains("SetCooldown")).toList());
		return log;
	}

	private List<String> sounds() {
		List<String> s = host.level.sounds.stream().map(x -> x.sound().location().getPath() + "@" + x.pitch()).toList();
		host.level.sounds.clear();
		return s;
	}

	private String animation() {
		AbstractClientPlayer twin = (AbstractClientPlayer) host.clientLevel.m_6815_(p.m_19879_());
		ModifierLayer<?> layer = (ModifierLayer<?>) twin.animationData.get(new ResourceLocation("cursedfate_ichigo", "player_animation"));
		// Throws unless the layer holds a keyframe animation, so call it only after something has
		// set one.
		return ((KeyframeAnimationPlayer) layer.getAnimation()).getData().name();
	}

	private List<Integer> fxModes() {
		return host.level.getEntities().stream().filter(e -> e.getPersistentData().contains("ichigo_mode"))
				.map(e -> e.getPersistentData().m_128451_("ichigo_mode")).toList();
	}

	private void assertAllReleased() {
		for (String k : HELD) {
			assertEquals(0, p.getPersistentData().m_128459_(k), k);
			assertFalse(p.getPersistentData().m_128471_(k + "Ready"), k);
		}
	}

	private boolean air(int x, int y, int z) {
		return host.level.m_8055_(new BlockPos(x, y, z)).m_60795_();
	}

	private long count(String line) {
		return host.server.commandLog.stream().filter(line::equals).count();
	}

	private void holdTick() {
		CeroHoldTickProcedure.execute(p);
		host.tick(1);
	}

	private static void assertAt(double x, double y, double z, Entity e) {
		assertEquals(x, e.m_20185_(), 1e-6);
		assertEquals(y, e.m_20186_(), 1e-6);
		assertEquals(z, e.m_20189_(), 1e-6);
	}

	/**
	 * Three releases in a row, each checked only on what it added. First the Final flow and max
	 * output together, then both Ceros, then Final alone while a Tenshou flow is held. The ready
	 * releases pay 100 and 100, then 35 and 60, then 30 and 80.
	 */
	@Test
	void fullReleasesCostFullCooldownsPlayTheirSoundsAnimateAndLaunchWaves() {
		hold("IchigoFinalFlow", true);
		hold("IchigoFinalMaxOutput", true);
		List<String> log = cooldowns(release(), 100, 100);
		assertTrue(log.contains(AURA + "_blue") && log.contains(AURA), log::toString);
		// Pitch tells the two final_getsuga plays apart. number_one_bankai follows because the
		// music rule is true on a fresh level.
		assertEquals(List.of("final_getsuga@1.0", "final_getsuga@0.95", "number_one_bankai@1.0"), sounds());
		assertEquals("getsugalaunch", animation());
		// FX entities from earlier releases stay, which is why the third release expects 4, 5 and
		// then a new 4.
		assertEquals(List.of(4, 5), fxModes());

		hold("IchigoCero", true);
		hold("IchigoCeroMaxOutput", true);
		cooldowns(release(), 35, 60);
		assertEquals(List.of("cero_v2@1.0", "cero_v2@0.95"), sounds());
		assertEquals("ceroend", animation());
		// A ready Cero release leaves cero_state at 2, while the cancelled test expects 3.
		assertEquals(2, p.getPersistentData().m_128451_("cero_state"));

		// The Final release must also clear the held Tenshou flow, both its value and its Hold
		// flag, as the end of the test checks.
		p.getPersistentData().m_128347_("IchigoTenshouFlow", 2);
		p.getPersistentData().m_128379_("IchigoTenshouFlowHold", true);
		hold("IchigoFinal", true);
		log = cooldowns(release(), 30, 80);
		assertTrue(log.contains(AURA + "_blue"), log::toString);
		assertEquals(List.of("final_getsuga@1.0"), sounds());
		assertEquals("getsugalaunch", animation());
		assertEquals(List.of(4, 5, 4), fxModes());
		assertEquals(0, p.getPersistentData().m_128459_("IchigoTenshouFlow"));
		assertFalse(p.getPersistentData().m_128471_("IchigoTenshouFlowHold"));
		assertAllReleased();
	}

	/**
	 * With every key held but not ready, one release pays five smaller cooldowns: 40, 50, 50, 15
	 * and 25, in log order. It removes the blue aura twice and the plain one once, plays nothing,
	 * resets the animation and spawns no FX.
	 */
	@Test
	void cancelledReleasesCostLessAndLaunchNothing() {
		HELD.forEach(k -> hold(k, false));
		List<String> log = cooldowns(release(), 40, 50, 50, 15, 25);
		assertEquals(2, log.stream().filter((AURA + "_blue")::equals).count(), log::toString);
		assertTrue(log.contains(AURA), log::toString);
		assertEquals(List.of(), sounds());
		assertEquals("animationreset", animation());
		assertEquals(List.of(), fxModes());
		assertEquals(3, p.getPersistentData().m_128451_("cero_state"));
		assertAllReleased();
	}

	@Test
	void maxOutputMusicIsDroppedWhenItsGameRuleIsOff() {
		host.level.m_46469_().getRule(CursedfateIchigoModGameRules.ICHIGO_MAX_OUTPUT_MUSIC).set(false);
		hold("IchigoFinalMaxOutput", true);
		release();
		// With only max output held and the rule off, the single sound left is final_getsuga at
		// 0.95, with no number_one_bankai.
		assertEquals(List.of("final_getsuga@0.95"), sounds());
	}

	/**
	 * A mode 4 wave keeps its spawn height despite m_146926_(30) on the caster and passes z 12
	 * within 20 ticks. It cuts x -1 to 1 and y 62 to 84 out of the wall at z 6 and is removed by
	 * tick 50. It hits Target once and the caster never.
	 */
	@Test
	void finalGetsugaWaveFliesFlatCutsATallThreeWideColumnAndHitsOthersOnce() {
		ServerPlayer target = host.join("Target", 0);
		target.m_6034_(0.5, 64, 12.5);
		// The wall spans x -2 to 2 and y 60 to 86, wider and taller than the cut, so its edges can
		// be seen to stay as they were.
		for (int x = -2; x <= 2; x++)
			for (int y = 60; y <= 86; y++)
				host.level.setBlock(new BlockPos(x, y, 6), Blocks.STONE);
		p.m_146926_(30);
		Entity fx = IchigoFxSpawnProcedure.execute(host.level, p, 4, 70, 0.75, 2.5, 40);
		double y0 = fx.m_20186_();
		host.tick(20);
		assertEquals(y0, fx.m_20186_(), 1e-9);
		assertTrue(fx.m_20189_() > 12, "z " + fx.m_20189_());
		// For example, (1, 62) must be air, while (2, 62) and (0, 61) must not.
		for (int x = -2; x <= 2; x++)
			for (int y = 60; y <= 86; y++)
				assertEquals(Math.abs(x) <= 1 && y >= 62 && y <= 84, air(x, y, 6), x + "," + y);
		host.tick(30);
		assertTrue(fx.isRemoved());
		// Only one of each line, with damage 70 matching the spawn argument, so the wave never
		// hits the same entity twice.
		assertEquals(1, count("Target: cursedfate Addon DealDamageInnate @s Ichigo 70"), host.server.commandLog::toString);
		assertEquals(1, count("Target: effect give @s minecraft:weakness 10 5 true"));
		assertEquals(1, count("Target: effect give @s cursedfate:ability_disable 10 0 true"));
		assertFalse(host.server.commandLog.stream().anyMatch(l -> l.startsWith("Ichigo: cursedfate Addon Deal") || l.startsWith("Ichigo: effect")));
	}

	/**
	 * The ball follows the caster while held. Once released, the beam breaks the wall at z 10
	 * within 3 ticks while z 25 still stands. It first hits Target on the tenth tick and has hit
	 * it three times by the thirtieth. On the next tick the entity is removed, with z 25 broken
	 * and z 30 left.
	 */
	@Test
	void ceroBallFollowsTheMuzzleThenTheCommittedBeamBreaksHitsAndEnds() {
		ServerPlayer target = host.join("Target", 0);
		target.m_6034_(0.5, 64, 15.5);
		for (int z : new int[] { 10, 25, 30 })
			for (int y = 64; y <= 65; y++)
				for (int x = 0; x <= 1; x++)
					host.level.setBlock(new BlockPos(x, y, z), Blocks.STONE);
		Entity fx = IchigoCeroSpawnProcedure.spawn(p, 20);
		holdTick();
		// Relative to the caster at (0.5, 64, 0.5), the ball sits 1.62 up and 1.5 along z. After
		// m_146922_(90) that 1.5 moves to minus x, so the ball follows that value.
		assertAt(0.5, 65.62, 2.0, fx);
		p.m_146922_(90);
		holdTick();
		assertAt(-1.0, 65.62, 0.5, fx);
		p.m_146922_(0);
		// Set back to 0 before the release so the beam meets the walls at z 10, 25 and 30 and
		// Target at z 15.5.
		holdTick();

		hold("IchigoCero", true);
		release();
		host.tick(3);
		assertTrue(air(0, 64, 10) && air(1, 65, 10));
		assertFalse(air(0, 64, 25));
		String hit = "Target: cursedfate Addon DealDamageInnate @s Ichigo 20";
		host.tick(6);
		assertEquals(0, count(hit));
		host.tick(1);
		assertEquals(1, count(hit));
		host.tick(20);
		assertEquals(3, count(hit));
		assertFalse(fx.isRemoved());
		host.tick(1);
		assertTrue(fx.isRemoved());
		assertTrue(air(0, 64, 25) && air(1, 65, 25));
		assertFalse(air(0, 64, 30));
		assertFalse(host.server.commandLog.stream().anyMatch(l -> l.startsWith("Ichigo: cursedfate Addon Deal")));
	}

	/**
	 * Three endings. An unready release drops the ball effect on the next tick and removes the
	 * entity within ten more. After m_146870_ on the caster, the ball ends within one tick. A ball
	 * held once and then left logs its ball removal on its sixth tick and is gone on the seventh.
	 */
	@Test
	void ceroEndsWhenAbortedWhenItsCasterIsGoneAndWhenTheHoldLapses() {
		Entity aborted = IchigoCeroSpawnProcedure.spawn(p, 20);
		holdTick();
		hold("IchigoCero", false);
		release();
		host.tick(1);
		assertEquals(1, count(BALL_OFF));
		host.tick(10);
		assertTrue(aborted.isRemoved());

		Entity orphan = IchigoCeroSpawnProcedure.spawn(p, 20);
		p.m_146870_();
		host.tick(1);
		assertTrue(orphan.isRemoved());

		// A fresh caster 5 blocks over. p is reassigned, so every helper now acts on this player.
		p = host.join("Kurosaki", 4);
		p.m_6034_(5.5, 64, 0.5);
		Entity lapsed = IchigoCeroSpawnProcedure.spawn(p, 20);
		holdTick();
		host.tick(4);
		// Still 1, because count reads the whole log and that line is the aborted Cero's.
		assertEquals(1, count(BALL_OFF));
		host.tick(1);
		assertEquals(2, count(BALL_OFF));
		host.tick(1);
		assertTrue(lapsed.isRemoved(), "a hold that lapsed before any release is removed");
	}
}
