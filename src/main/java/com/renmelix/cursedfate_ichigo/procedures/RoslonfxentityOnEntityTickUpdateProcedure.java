/*
 * Drives slash and beam projectile entities, one server tick per call, and keeps every value that
 * must last between ticks in NBT persistent data. Modes 1 to 5 fly along a stored direction in
 * small substeps and break blocks in a mode-shaped pattern until a block budget is spent. They
 * damage each living target once through a command, then sink out of view and despawn, and modes 1
 * and 2 wait a few extra ticks before removal. Mode 6 reads a charge, fire or fail state stored on
 * the caster: it holds a ball effect at a muzzle point, then freezes a beam that breaks blocks in
 * segments and damages targets in pulses. Effects, damage and status effects are all issued as
 * server commands at permission level 4.
 */
package com.renmelix.cursedfate_ichigo.procedures;

import com.renmelix.cursedfate_ichigo.init.CursedfateIchigoModGameRules;

import java.text.DecimalFormat;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holds no instance state; values that must survive between ticks sit in the persistent data of
 * the carrier entity, its targets or its caster.
 */
public class RoslonfxentityOnEntityTickUpdateProcedure {

	// =========================================================
	// === Movimiento / daño ===================================
	// =========================================================
	private static final double MAX_STEP = 0.15;
	/**
	 * Counts down the short end phase after the block budget runs out; while it is nonzero,
	 * breaking stops and damage is skipped.
	 */
	private static final String KEY_END_TICKS = "ichigo_end_ticks";
	/**
	 * Set once the entity has been dropped by HIDE_DOWN_Y, so the drop happens a single time and
	 * the next tick with a zero counter despawns it.
	 */
	private static final String KEY_HIDING = "ichigo_hiding";
	private static final int END_FLY_TICKS = 3;
	/**
	 * Distance in blocks the entity is moved straight down on the last end-phase tick, before it
	 * despawns.
	 */
	private static final double HIDE_DOWN_Y = 100.0;

	// =========================================================
	// === Delays / rampa (modo 4 y 5) =========================
	// =========================================================
	private static final String KEY_DELAY = "ichigo_delay";
	/**
	 * Remaining ramp ticks for modes 4 and 5; each moving tick uses a growing fraction of the
	 * stored speed and takes one off.
	 */
	private static final String KEY_RAMP = "ichigo_ramp";
	private static final int MODE45_DELAY_TICKS = 10;
	/**
	 * Divisor of the ramp factor: a ramp counter of 10 gives 1/10 of base speed and a counter of 1
	 * gives full speed.
	 */
	private static final int MODE45_RAMP_TICKS = 10;

	// =========================================================
	// === MODO 6 (CERO) =======================================
	// =========================================================
	private static final double CERO_LENGTH_BLOCKS = 28.0;
	/**
	 * The beam breaks only blocks whose destroy hardness is at most this value.
	 */
	private static final float CERO_BLOCK_HARDNESS_MAX = 2.9F;
	/**
	 * Fallback used only when the thickness computed from the radius is not positive.
	 */
	private static final int CERO_THICKNESS_BLOCKS = 4;

	// Daño específico CERO (modo loop)
	private static final double CERO_RADIUS_BLOCKS = 2.0;
	/**
	 * Beam steps, one block each, cleared per firing tick; a 28-block beam is fully cleared after
	 * ceil(28/3) = 10 ticks.
	 */
	private static final int CERO_BREAK_STEPS_PER_TICK = 3;
	/**
	 * Default extra radius around the beam segment for damage, used when no
	 * cero_damage_radius_blocks is stored.
	 */
	private static final double CERO_DAMAGE_TUBE_INFLATE = 2.0;
	/**
	 * Firing ticks between damage pulses; because the counter is reset on the first firing tick,
	 * pulses land on firing ticks 10, 20, 30 and so on.
	 */
	private static final int CERO_DAMAGE_INTERVAL_TICKS = 10;

	// Keys CERO internas
	private static final String KEY_CERO_BREAK_POS = "cero_break_pos";
	/**
	 * The break key holds the next beam step to clear and the timer key the ticks since the last
	 * pulse; both are zeroed when the beam starts.
	 */
	private static final String KEY_CERO_DMG_TIMER = "cero_dmg_timer";

	// =========================================================
	// === Cierres diferidos: modos 1 y 2 ======================
	// =========================================================
	private static final String KEY_LIFE_END_TICKS = "ichigo_life_end_ticks";
	/**
	 * Set once the post-impact sink has been applied, so repeated calls never lower the entity
	 * twice.
	 */
	private static final String KEY_LIFE_HIDING = "ichigo_life_hiding";
	/**
	 * Ticks an ending mode 1 or 2 entity stays frozen before its effect is removed and it is
	 * discarded.
	 */
	private static final int LIFE_END_WAIT_TICKS = 5;
	private static final double LIFE_HIDE_DOWN_Y = 150.0;

	/**
	 * Order matters: the post-impact wait is handled first and returns, then mode 6 is routed away
	 * before the life countdown, so a beam never uses ichigo_life, speed or the block budget.
	 */
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Runs only on the server; client copies of the entity are left alone.
		if (entity.m_9236_().m_5776_())
			return;
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;

		// ===== Diferido post-impacto =====
		int lifeEndTicks = entity.getPersistentData().m_128451_(KEY_LIFE_END_TICKS);
		// A positive wait counter means beginDelayedDespawn already ran: the entity is kept frozen
		// with no physics or gravity and counts down, so a count of 5 removes it on the fifth
		// call.
		if (lifeEndTicks > 0) {
			entity.m_20334_(0.0, 0.0, 0.0);
			entity.f_19794_ = true;
			entity.m_20242_(true);
			entity.f_19864_ = true;
			lifeEndTicks--;
			entity.getPersistentData().m_128405_(KEY_LIFE_END_TICKS, lifeEndTicks);
			if (lifeEndTicks <= 0) {
				removePhotonFx(entity);
				entity.m_146870_();
			}
			return;
		}

		// ===== MODO 6 (CERO) =====
		if (entity.getPersistentData().m_128451_("ichigo_mode") == 6) {
			handleCero(entity);
			return;
		}

		// ===== Core normal (NO CEROS) =====
		if (entity instanceof LivingEntity le) {
			// Clears all active effects from a living carrier every tick, so effects applied to it
			// do not last.
			le.m_21219_();
		}

		int life = entity.getPersistentData().m_128451_("ichigo_life");

		// The post-decrement means a stored life of N gives N moving ticks: 3 is stored as 2, 1,
		// 0, and the next call reads 0 and ends. A zero or missing life ends the entity on its
		// first tick.
		if (life-- <= 0) {
			int modeAtEnd = entity.getPersistentData().m_128451_("ichigo_mode");
			// Modes 1 and 2 end through the delayed sink and wait; other modes are removed at
			// once.
			if (modeAtEnd == 1 || modeAtEnd == 2) {
				beginDelayedDespawn(entity);
				return;
			}
			removePhotonFx(entity);
			entity.m_146870_();
			return;
		}

		entity.getPersistentData().m_128405_("ichigo_life", life);

		int mode = entity.getPersistentData().m_128451_("ichigo_mode");

		// The init flag lives in persistent data, so the mode's effect starts once per entity
		// rather than every tick.
		if (!entity.getPersistentData().m_128471_("ichigo_init")) {
			entity.getPersistentData().m_128379_("ichigo_init", true);
			runModeFxOnce(entity, mode);
		}

		double baseSpeed = entity.getPersistentData().m_128459_("ichigo_speed");
		Vec3 dir = new Vec3(entity.getPersistentData().m_128459_("dir_x"), entity.getPersistentData().m_128459_("dir_y"),
				entity.getPersistentData().m_128459_("dir_z"));

		// Modes 4 and 5 travel flat: the vertical part is dropped and the rest normalized. A
		// direction that is straight up, straight down or zero falls back to the entity's own yaw.
		if (mode == 4 || mode == 5) {
			Vec3 horiz = new Vec3(dir.f_82479_, 0.0, dir.f_82481_);
			if (horiz.m_82556_() < 1e-9)
				horiz = Vec3.m_82498_(0.0F, entity.m_146908_());
			dir = horiz.m_82541_();
		}

		// No collision and no gravity are reapplied every tick, so movement comes only from the
		// teleports below.
		entity.f_19794_ = true;
		entity.m_20242_(true);

		if (mode == 4 || mode == 5) {
			int delay = entity.getPersistentData().m_128451_(KEY_DELAY);
			// While the delay counter is positive the slash stays still and counts down, returning
			// before any movement, breaking or damage.
			if (delay > 0) {
				entity.getPersistentData().m_128405_(KEY_DELAY, delay - 1);
				entity.m_20334_(0, 0, 0);
				entity.f_19864_ = true;
				return;
			}
		}

		double speed = baseSpeed;

		if (mode == 4 || mode == 5) {
			int rampLeft = entity.getPersistentData().m_128451_(KEY_RAMP);
			if (rampLeft > 0) {
				// Example: with rampLeft 10 the factor is (10-10+1)/10 = 0.1, and with rampLeft 1
				// it is 1.0, so speed climbs over ten ticks to the stored speed.
				double factor = (MODE45_RAMP_TICKS - rampLeft + 1) / (double) MODE45_RAMP_TICKS;
				speed = baseSpeed * factor;
				entity.getPersistentData().m_128405_(KEY_RAMP, rampLeft - 1);
			}
		}

		double mx = dir.f_82479_ * speed;
		double my = dir.f_82480_ * speed;
		double mz = dir.f_82481_ * speed;

		double dist = Math.sqrt(mx * mx + my * my + mz * mz);

		// Motion is split into substeps of at most MAX_STEP so blocks are tested along the whole
		// path. Speed 1.0 gives ceil(1.0/0.15) = 7 substeps of about 0.143; with the cap of 80,
		// speeds above 12 per tick take substeps longer than MAX_STEP.
		int steps = (int) Math.ceil(dist / MAX_STEP);
		if (steps < 1)
			steps = 1;
		if (steps > 80)
			steps = 80;

		double sx = mx / steps;
		double sy = my / steps;
		double sz = mz / steps;

		int endTicks = entity.getPersistentData().m_128451_(KEY_END_TICKS);
		boolean inEndPhase = endTicks > 0;

		// On the tick the end counter reads 1, the entity drops HIDE_DOWN_Y once; position is read
		// after this, so the substep loop continues from the lowered point.
		if (inEndPhase && endTicks == 1) {
			if (!entity.getPersistentData().m_128471_(KEY_HIDING)) {
				entity.getPersistentData().m_128379_(KEY_HIDING, true);
				entity.m_6021_(entity.m_20185_(), entity.m_20186_() - HIDE_DOWN_Y, entity.m_20189_());
				entity.m_20334_(mx, my, mz);
				entity.f_19864_ = true;
			}
		}

		// A zero counter with the hiding flag set is the tick after the drop: the entity ends
		// here, through the delayed path for modes 1 and 2.
		if (endTicks <= 0 && entity.getPersistentData().m_128471_(KEY_HIDING)) {
			int modeAtEnd = entity.getPersistentData().m_128451_("ichigo_mode");
			if (modeAtEnd == 1 || modeAtEnd == 2) {
				beginDelayedDespawn(entity);
				return;
			}
			removePhotonFx(entity);
			entity.m_146870_();
			return;
		}

		// A missing budget reads as 0; then no blocks are broken and the budget never starts the
		// end phase.
		float hardnessMax = entity.getPersistentData().m_128457_("ichigo_hardness_max");
		int blocksLeft = entity.getPersistentData().m_128451_("ichigo_blocks_left");

		double px = entity.m_20185_();
		double py = entity.m_20186_();
		double pz = entity.m_20189_();

		Vec3 stepVec = new Vec3(sx, sy, sz);
		// The pattern is oriented by the substep direction; when the step is zero (speed 0) the
		// stored direction is used instead.
		Vec3 forward = stepVec.m_82556_() < 1e-9 ? dir : stepVec.m_82541_();

		boolean budgetEndedNow = false;

		for (int i = 0; i < steps; i++) {
			px += sx;
			py += sy;
			pz += sz;

			// Breaking stops once the end phase starts. The helper never returns more than the
			// remaining budget, so blocksLeft reaches exactly 0 when spent, and the loop stops
			// there, leaving the entity part way along this tick's path.
			if (!inEndPhase && blocksLeft > 0) {
				int broke = breakBlocksPatternAt(level, px, py, pz, forward, mode, hardnessMax, blocksLeft);
				blocksLeft -= broke;
				if (blocksLeft <= 0) {
					blocksLeft = 0;
					budgetEndedNow = true;
					break;
				}
			}
		}

		// Position is committed once after all substeps; velocity is also set and hurtMarked
		// flagged so the change is sent to clients.
		entity.m_6021_(px, py, pz);
		entity.m_20334_(mx, my, mz);
		entity.f_19864_ = true;

		entity.getPersistentData().m_128405_("ichigo_blocks_left", blocksLeft);

		// When the budget runs out, KEY_END_TICKS is set to END_FLY_TICKS and the block below
		// takes one off in the same tick. The counter then reads 2, then 1 (the tick that drops
		// the entity by HIDE_DOWN_Y), then 0, and the tick after that despawns it. Damage is
		// skipped on all three ticks, and breaking stays off while the counter is nonzero.
		if (budgetEndedNow) {
			entity.getPersistentData().m_128405_(KEY_END_TICKS, END_FLY_TICKS);
			entity.getPersistentData().m_128379_(KEY_HIDING, false);
		}

		// Re-read so a budget that ran out this tick already counts as end phase; any positive
		// count takes one off and returns before damage.
		endTicks = entity.getPersistentData().m_128451_(KEY_END_TICKS);
		if (endTicks > 0) {
			entity.getPersistentData().m_128405_(KEY_END_TICKS, endTicks - 1);
			return;
		}

		// A zero or missing hitbox radius turns damage off for this projectile.
		double hitbox = entity.getPersistentData().m_128459_("ichigo_hitbox");
		if (hitbox <= 0)
			return;

		// Damage needs a caster that is a player found in this level; a malformed or unknown id
		// skips damage for the tick.
		UUID casterId = safeUUID(entity.getPersistentData().m_128461_("ichigo_caster_uuid"));
		Entity caster = (casterId == null) ? null : level.m_8791_(casterId);
		if (!(caster instanceof ServerPlayer casterPlayer))
			return;

		double baseDmg = entity.getPersistentData().m_128459_("ichigo_base_dmg");
		String casterName = entity.getPersistentData().m_128461_("ichigo_caster_name");

		double boostVal = readInnateBoostAsCaster(casterPlayer);
		// DecimalFormat "#" rounds to a whole number with half-even rounding: base 10 and boost 5
		// give 12.5, printed as 12; base 10 and boost 7 give 13.5, printed as 14.
		String dmgStr = new DecimalFormat("#").format(baseDmg + (boostVal / 2.0));

		AABB box = entity.m_20191_().m_82400_(hitbox);

		// Targets are living entities inside the projectile's box grown by the hitbox value on
		// every side.
		List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, e -> e.m_6084_());

		// The hit tag is stored on the target and keyed by this projectile's id, so a target is
		// damaged at most once per projectile, while a new projectile can hit it again.
		String projKey = "ichigo_hit_" + entity.m_20148_();

		for (LivingEntity t : targets) {
			if (t.m_20148_().equals(casterPlayer.m_20148_()))
				continue;
			if (t.getPersistentData().m_128471_(projKey))
				continue;

			t.getPersistentData().m_128379_(projKey, true);

			// Runs with the target as @s, the caster's stored name as the source and the formatted
			// amount.
			runCommandAsEntityPerm4(t, "/cursedfate Addon DealDamageInnate @s " + casterName + " " + dmgStr);

			// Modes 4 and 5 apply the same weakness and ability-disable effects in different
			// order; mode 2 adds soul damage.
			if (mode == 4) {
				runCommandAsEntityPerm4(t, "/effect give @s minecraft:weakness 10 5 true");
				runCommandAsEntityPerm4(t, "/effect give @s cursedfate:ability_disable 10 0 true");
			} else if (mode == 5) {
				runCommandAsEntityPerm4(t, "/effect give @s cursedfate:ability_disable 10 0 true");
				runCommandAsEntityPerm4(t, "/effect give @s minecraft:weakness 10 5 true");
			}

			if (mode == 2) {
				runCommandAsEntityPerm4(t, "/effect give @s cursedfate:soul_damaged 7 0 true");
			}
		}
	}

	/**
	 * Starts the post-impact wait: sinks the entity LIFE_HIDE_DOWN_Y once, freezes it and sets the
	 * counter read at the top of execute. If a wait is already running the call does nothing, so
	 * the wait is never restarted.
	 */
	private static void beginDelayedDespawn(Entity entity) {
		if (entity.getPersistentData().m_128451_(KEY_LIFE_END_TICKS) > 0)
			return;

		if (!entity.getPersistentData().m_128471_(KEY_LIFE_HIDING)) {
			entity.getPersistentData().m_128379_(KEY_LIFE_HIDING, true);
			entity.m_6021_(entity.m_20185_(), entity.m_20186_() - LIFE_HIDE_DOWN_Y, entity.m_20189_());
		}

		entity.m_20334_(0, 0, 0);
		entity.f_19794_ = true;
		entity.m_20242_(true);
		entity.f_19864_ = true;

		entity.getPersistentData().m_128405_(KEY_LIFE_END_TICKS, LIFE_END_WAIT_TICKS);
	}

	/**
	 * Removes the attached effect that matches the mode; mode 6 and unknown modes issue no
	 * command.
	 */
	private static void removePhotonFx(Entity fx) {
		int mode = fx.getPersistentData().m_128451_("ichigo_mode");
		String cmd = switch (mode) {
			case 1 -> "/photon fx remove entity @s true photon:zangetsu_getsuga_tenshou_billboard";
			case 2 -> "/photon fx remove entity @s true photon:zangetsu_getsuga_tenshou_black_billboard";
			case 3 -> "/photon fx remove entity @s true photon:zangetsu_getsuga_jujishou";
			case 4 -> "/photon fx remove entity @s true photon:zangetsu_final_getsuga_slash_blue";
			case 5 -> "/photon fx remove entity @s true photon:zangetsu_final_getsuga_slash";
			default -> null;
		};
		if (cmd != null)
			runCommandAsEntityPerm4(fx, cmd);
	}

	/**
	 * Starts the mode's attached effect, scaled 1.25 for mode 2; execute calls it once per entity
	 * through the init flag.
	 */
	private static void runModeFxOnce(Entity fx, int mode) {
		String cmd = switch (mode) {
			case 1 -> "/photon fx photon:zangetsu_getsuga_tenshou_billboard entity @s 0 0 0 0 0 0 1 1 1";
			case 2 -> "/photon fx photon:zangetsu_getsuga_tenshou_black_billboard entity @s 0 0 0 0 0 0 1.25 1.25 1.25";
			case 3 -> "/photon fx photon:zangetsu_getsuga_jujishou entity @s 0 0 0 0 0 0 1 1 1";
			case 4 -> "/photon fx photon:zangetsu_final_getsuga_slash_blue entity @s";
			case 5 -> "/photon fx photon:zangetsu_final_getsuga_slash entity @s";
			default -> null;
		};
		if (cmd != null)
			runCommandAsEntityPerm4(fx, cmd);
	}

	/**
	 * Reads the caster's innate damage boost by running a command as the caster and parsing its
	 * captured chat output; output that is not a plain number, including no output, yields 0.0.
	 */
	private static double readInnateBoostAsCaster(ServerPlayer caster) {
		String s = getCommandResult(caster, "/cursedfate Datapack ReturnAndPrint @s InnateDamageBoost");
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0.0;
		}
	}

	/**
	 * Runs a command as the entity at permission 4 and returns every message sent to the source,
	 * joined without separators; returns empty on the client or without a server.
	 */
	private static String getCommandResult(Entity execAs, String command) {
		if (execAs == null || execAs.m_20194_() == null)
			return "";
		if (execAs.m_9236_().m_5776_())
			return "";

		StringBuilder out = new StringBuilder();

		// This source accepts both success and failure output and does not inform operators, so
		// feedback lands only in the buffer.
		CommandSource consumer = new CommandSource() {
			@Override
			public void m_213846_(Component message) {
				out.append(message.getString());
			}

			@Override
			public boolean m_6999_() {
				return true;
			}

			@Override
			public boolean m_7028_() {
				return true;
			}

			@Override
			public boolean m_6102_() {
				return false;
			}
		};

		// Built from the entity's position, rotation, level, names and server at permission level
		// 4, with the capturing output above.
		CommandSourceStack css = new CommandSourceStack(
				consumer,
				execAs.m_20182_(),
				execAs.m_20155_(),
				(execAs.m_9236_() instanceof ServerLevel serverLevel ? serverLevel : null),
				4,
				execAs.m_7755_().getString(),
				execAs.m_5446_(),
				execAs.m_9236_().m_7654_(),
				execAs);

		// Messages sent while the command runs are collected in the buffer returned below.
		execAs.m_20194_().m_129892_().m_230957_(css, command);

		return out.toString();
	}

	private static void runCommandAsEntityPerm4(Entity execAs, String command) {
		if (execAs == null)
			return;
		if (execAs.m_9236_().m_5776_())
			return;
		if (execAs.m_20194_() == null)
			return;

		execAs.m_20194_().m_129892_().m_230957_(
				execAs.m_20203_().m_81325_(4).m_81324_(),
				command);
	}

	/**
	 * Breaks a cross-section of blocks at one substep point and returns how many broke, stopping
	 * once the count reaches budgetLeft. The grid lies across the motion: u along right = forward
	 * × world up, v along up = right × forward.
	 */
	private static int breakBlocksPatternAt(
			ServerLevel level,
			double x, double y, double z,
			Vec3 forward,
			int mode,
			float hardnessMax,
			int budgetLeft) {
		if (forward == null || forward.m_82556_() < 1e-9)
			return 0;

		Vec3 up = new Vec3(0, 1, 0);
		Vec3 right = forward.m_82537_(up);
		// For straight vertical motion the cross product is zero, so world X stands in as the
		// right axis.
		if (right.m_82556_() < 1e-9)
			right = new Vec3(1, 0, 0);
		right = right.m_82541_();
		up = right.m_82537_(forward).m_82541_();

		int minU, maxU, minV, maxV;

		if (mode == 1) { // 1x2 (1 ancho, 2 alto)
			minU = 0;
			maxU = 0;
			minV = -1;
			maxV = 0; // 2 bloques verticales (y-1,y)
		} else if (mode == 2) { // 2x3 (2 ancho, 3 alto)
			minU = -1;
			maxU = 0; // 2 bloques ancho
			minV = -1;
			maxV = 1; // 3 bloques alto
		} else if (mode == 3) { // cruz 7x7 (7 alto, 7 ancho)
			minU = -3;
			maxU = 3;
			minV = -3;
			maxV = 3;
		} else if (mode == 4) { // ola (3 ancho, 23 largo)
			// Modes 4 and 5 always move horizontally, so up is world up and v runs vertically:
			// mode 4 spans 3 × 23 = 69 cells, from 2 below to 20 above the path.
			minU = -1;
			maxU = 1; // 3 bloques ancho
			minV = -2;
			maxV = 20; // 23 bloques largo (-2 a 20) => 23 = 20+1-(-2)
		} else if (mode == 5) { // ola2 (3 ancho, 31 largo)
			// Mode 5 spans 3 × 31 = 93 cells, from 10 below to 20 above the path.
			minU = -1;
			maxU = 1; // 3 bloques ancho
			minV = -10;
			maxV = 20; // 31 bloques largo => 31 = 20-(-10)+1
		} else {
			// Any other mode tests only the single block at the point.
			minU = 0;
			maxU = 0;
			minV = 0;
			maxV = 0;
		}

		int broke = 0;
		Vec3 base = new Vec3(x, y, z);

		for (int u = minU; u <= maxU; u++) {
			for (int v = minV; v <= maxV; v++) {

				// Keeps two 3-wide bars of the 7 by 7 square: 21 + 21 cells minus the 9 they share
				// leaves 33 cells.
				if (mode == 3) { // cruz (sin esquinas)
					int au = Math.abs(u);
					int av = Math.abs(v);
					boolean verticalBar = (au <= 1 && av <= 3);
					boolean horizBar = (av <= 1 && au <= 3);
					if (!verticalBar && !horizBar)
						continue;
				}

				Vec3 offset = right.m_82490_(u).m_82549_(up.m_82490_(v));
				BlockPos p = BlockPos.m_274446_(base.m_82549_(offset));

				// Only successful breaks count against the budget; air, blocks that are too hard
				// and refused breaks cost nothing.
				if (tryBreak(level, p, hardnessMax)) {
					broke++;
					if (broke >= budgetLeft)
						return broke;
				}
			}
		}

		return broke;
	}

	/**
	 * Breaks a block without drops when the world-destruction game rule is on, the block is not
	 * air and its hardness lies in 0..hardnessMax; returns whether the level reported a change.
	 */
	private static boolean tryBreak(ServerLevel level, BlockPos pos, float hardnessMax) {
		if (!level.m_46469_().m_46207_(CursedfateIchigoModGameRules.ICHIGO_WORLD_DESTRUCTION))
			return false;

		BlockState st = level.m_8055_(pos);
		if (st.m_60795_())
			return false;

		float h = st.m_60800_(level, pos);
		// Negative hardness marks unbreakable blocks such as bedrock.
		if (h < 0)
			return false;
		if (h > hardnessMax)
			return false;

		return level.m_46961_(pos, false);
	}

	/**
	 * Parses a UUID, returning null instead of throwing for null or malformed text.
	 */
	private static UUID safeUUID(String s) {
		try {
			return UUID.fromString(s);
		} catch (Exception e) {
			return null;
		}
	}

	// =========================================================
	// =================== CORE MODE 6 (CERO) ==================
	// =========================================================
	private static void handleCero(Entity fx) {
		// Mode 6 state machine. cero_state, cero_timer and cero_duration are read from the caster
		// (1 follows the muzzle while charging, 2 fires, 3 fails), while effect flags and beam
		// geometry live on this entity. A missing, malformed or unloaded caster id discards this
		// entity at once.
		if (!(fx.m_9236_() instanceof ServerLevel level))
			return;

		String casterUUID = fx.getPersistentData().m_128461_("ichigo_caster_uuid");
		if (casterUUID == null || casterUUID.isEmpty()) {
			fx.m_146870_();
			return;
		}

		Entity caster = null;
		try {
			caster = level.m_8791_(UUID.fromString(casterUUID));
		} catch (Exception ignored) {
			fx.m_146870_();
			return;
		}
		if (caster == null) {
			fx.m_146870_();
			return;
		}

		int state = caster.getPersistentData().m_128451_("cero_state");
		int timer = caster.getPersistentData().m_128451_("cero_timer");
		int duration = caster.getPersistentData().m_128451_("cero_duration");
		// How far ahead of the eye the muzzle sits; 0 or missing uses 0.5.
		double minDist = fx.getPersistentData().m_128459_("cero_min_dist");
		if (minDist <= 0)
			minDist = 0.5;

		// ===== tamaños =====
		double lengthBlocks = fx.getPersistentData().m_128459_("cero_length_blocks");
		if (lengthBlocks <= 0)
			lengthBlocks = CERO_LENGTH_BLOCKS;

		double radiusBlocks = fx.getPersistentData().m_128459_("cero_radius_blocks");
		if (radiusBlocks <= 0)
			radiusBlocks = CERO_RADIUS_BLOCKS;

		// An explicit damage radius replaces the default tube inflate.
		double dmgRadiusBlocks = fx.getPersistentData().m_128459_("cero_damage_radius_blocks");
		double dmgInflate = (dmgRadiusBlocks > 0) ? dmgRadiusBlocks : CERO_DAMAGE_TUBE_INFLATE;

		// Thickness is the beam diameter rounded up: radius 2.0 gives 4 blocks, radius 1.2 gives
		// ceil(2.4) = 3.
		int thicknessBlocks = (int) Math.ceil(radiusBlocks * 2.0);
		if (thicknessBlocks <= 0)
			thicknessBlocks = CERO_THICKNESS_BLOCKS;
		if (thicknessBlocks < 1)
			thicknessBlocks = 1;

		// ===== SCALE BOLA =====
		double ballSX = fx.getPersistentData().m_128459_("cero_ball_scale_x");
		double ballSY = fx.getPersistentData().m_128459_("cero_ball_scale_y");
		double ballSZ = fx.getPersistentData().m_128459_("cero_ball_scale_z");
		if (ballSX <= 0)
			ballSX = 1.0;
		if (ballSY <= 0)
			ballSY = 1.0;
		if (ballSZ <= 0)
			ballSZ = 1.0;
		// When all three factors are 1, the effect commands leave out the scale arguments.
		boolean defaultBallScale = Math.abs(ballSX - 1.0) < 1e-9 && Math.abs(ballSY - 1.0) < 1e-9
				&& Math.abs(ballSZ - 1.0) < 1e-9;

		// ===== SCALE RAYO =====
		double raySX = fx.getPersistentData().m_128459_("cero_ray_scale_x");
		double raySY = fx.getPersistentData().m_128459_("cero_ray_scale_y");
		double raySZ = fx.getPersistentData().m_128459_("cero_ray_scale_z");
		if (raySX <= 0)
			raySX = 1.0;
		if (raySY <= 0)
			raySY = 1.0;
		if (raySZ <= 0)
			raySZ = 1.0;
		boolean defaultRayScale = Math.abs(raySX - 1.0) < 1e-9 && Math.abs(raySY - 1.0) < 1e-9
				&& Math.abs(raySZ - 1.0) < 1e-9;

		// ===== temporizador de carga (al agotarse pasa a FAIL) =====
		if (state == 1) {
			if (timer <= 0) {
				caster.getPersistentData().m_128405_("cero_state", 3);
				state = 3;
			} else {
				caster.getPersistentData().m_128405_("cero_timer", timer - 1);
			}
		}

		// Partial tick 1.0 reads the caster's current eye position and aim.
		Vec3 eye = caster.m_20299_(1.0F);
		Vec3 look = caster.m_20252_(1.0F).m_82541_();

		// ===== CARGANDO (FX SIGUE EL PUNTO DE ORIGEN) =====
		if (state == 1) {
			if (!fx.getPersistentData().m_128471_("cero_ball_on")) {
				if (defaultBallScale) {
					runCommandAsEntityPerm4(fx, "/photon fx photon:zangetsu_cero_ball entity @s");
				} else {
					runCommandAsEntityPerm4(fx,
							"/photon fx photon:zangetsu_cero_ball entity @s 0 0 0 0 0 0 " + ballSX + " " + ballSY + " " + ballSZ);
				}
				fx.getPersistentData().m_128379_("cero_ball_on", true);
				fx.getPersistentData().m_128379_("cero_ray_on", false);
			}

			// While charging, the entity follows the muzzle every tick and returns before any
			// breaking or damage.
			Vec3 pos = safeMuzzlePos(caster, eye, look, minDist, 0.05);
			fx.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
			return;
		}

		// ===== DISPARO =====
		if (state == 2) {
			// Firing freezes the entity with no physics, gravity or velocity; the beam is driven
			// by stored geometry, not by movement.
			fx.f_19794_ = true;
			fx.m_20242_(true);
			fx.m_20334_(0, 0, 0);
			fx.f_19864_ = true;

			// cerramos bola (poof)
			if (fx.getPersistentData().m_128471_("cero_ball_on")) {
				runCommandAsEntityPerm4(fx, "/photon fx remove entity @s false photon:zangetsu_cero_ball");
				fx.getPersistentData().m_128379_("cero_ball_on", false);
			}

			// RAYO: arranca 1 vez y queda CONGELADO
			if (!fx.getPersistentData().m_128471_("cero_ray_on")) {
				// Start point and direction are captured once and stored, so the beam no longer
				// follows the caster's aim after it starts.
				Vec3 frozenStart = safeMuzzlePos(caster, eye, look, minDist, 0.05);
				Vec3 frozenDir = look.m_82541_();

				fx.getPersistentData().m_128347_("cero_fire_sx", frozenStart.f_82479_);
				fx.getPersistentData().m_128347_("cero_fire_sy", frozenStart.f_82480_);
				fx.getPersistentData().m_128347_("cero_fire_sz", frozenStart.f_82481_);

				fx.getPersistentData().m_128347_("cero_fire_dx", frozenDir.f_82479_);
				fx.getPersistentData().m_128347_("cero_fire_dy", frozenDir.f_82480_);
				fx.getPersistentData().m_128347_("cero_fire_dz", frozenDir.f_82481_);

				fx.m_6021_(frozenStart.f_82479_, frozenStart.f_82480_, frozenStart.f_82481_);

				// ===== Rotación convertida (RX, RY) =====
				double yaw = Math.toDegrees(Math.atan2(-frozenDir.f_82479_, frozenDir.f_82481_));
				double pitch = Math.toDegrees(Math.atan2(-frozenDir.f_82480_,
						Math.sqrt(frozenDir.f_82479_ * frozenDir.f_82479_ + frozenDir.f_82481_ * frozenDir.f_82481_)));
				double xRot = -yaw - 90.0;
				double yRot = -pitch;

				if (defaultRayScale) {
					runCommandAsEntityPerm4(fx, "/photon fx photon:zangetsu_cero_ray entity @s 0 0 0 0 " + xRot + " " + yRot + " 1 1 1");
				} else {
					runCommandAsEntityPerm4(fx,
							"/photon fx photon:zangetsu_cero_ray entity @s 0 0 0 0 " + xRot + " " + yRot + " " + raySX + " " + raySY + " " + raySZ);
				}
				fx.getPersistentData().m_128379_("cero_ray_on", true);

				// With duration D the counter is read as D down to 1, taking one off each tick,
				// and the beam ends on the tick it reads 0, so it fires for D+1 ticks; a negative
				// duration counts as 0.
				fx.getPersistentData().m_128405_("cero_fire_left", Math.max(0, duration));

				// reset progreso
				fx.getPersistentData().m_128405_(KEY_CERO_BREAK_POS, 0);
				fx.getPersistentData().m_128405_(KEY_CERO_DMG_TIMER, 0);
			}

			Vec3 start = new Vec3(fx.getPersistentData().m_128459_("cero_fire_sx"),
					fx.getPersistentData().m_128459_("cero_fire_sy"),
					fx.getPersistentData().m_128459_("cero_fire_sz"));

			Vec3 dir = new Vec3(fx.getPersistentData().m_128459_("cero_fire_dx"),
					fx.getPersistentData().m_128459_("cero_fire_dy"),
					fx.getPersistentData().m_128459_("cero_fire_dz")).m_82541_();

			breakCeroBeamBlocksProgressive(fx, level, start, dir, lengthBlocks, CERO_BLOCK_HARDNESS_MAX, thicknessBlocks, CERO_BREAK_STEPS_PER_TICK);

			// daño cada 10 ticks
			int dmgTimer = fx.getPersistentData().m_128451_(KEY_CERO_DMG_TIMER) + 1;
			// The first firing tick reset the timer to 0 and this adds 1, so the first pulse lands
			// on the tenth firing tick; a beam with duration under 9 deals no damage.
			if (dmgTimer >= CERO_DAMAGE_INTERVAL_TICKS) {
				dmgTimer = 0;
				dealCeroDamageTick(level, fx, caster, start, dir, lengthBlocks, dmgInflate);
			}
			fx.getPersistentData().m_128405_(KEY_CERO_DMG_TIMER, dmgTimer);

			int left = fx.getPersistentData().m_128451_("cero_fire_left");
			if (left > 0) {
				fx.getPersistentData().m_128405_("cero_fire_left", left - 1);
				return;
			}

			// Ending removes the beam effect and discards the entity; the ball was already closed
			// on the first firing tick.
			if (fx.getPersistentData().m_128471_("cero_ray_on")) {
				runCommandAsEntityPerm4(fx, "/photon fx remove entity @s false photon:zangetsu_cero_ray entity");
				fx.getPersistentData().m_128379_("cero_ray_on", false);
			}

			fx.m_146870_();
			return;
		}

		// ===== FAIL =====
		if (state == 3) {
			// Failing closes whichever effect is active before the countdown below. A state other
			// than 1, 2 or 3 leaves the entity as it is this tick.
			if (fx.getPersistentData().m_128471_("cero_ball_on")) {
				runCommandAsEntityPerm4(fx, "/photon fx remove entity @s false photon:zangetsu_cero_ball");
				fx.getPersistentData().m_128379_("cero_ball_on", false);
			}
			if (fx.getPersistentData().m_128471_("cero_ray_on")) {
				runCommandAsEntityPerm4(fx, "/photon fx remove entity @s false photon:zangetsu_cero_ray entity");
				fx.getPersistentData().m_128379_("cero_ray_on", false);
			}

			// The first fail tick stores duration D. Each later tick takes one off, and the entity
			// is removed when the count reaches 0, so removal happens on fail tick D+1. A D of 0 (a
			// hold that lapsed before any release set one) counts as 1.
			int end = fx.getPersistentData().m_128451_("cero_fail_left");
			if (end <= 0) {
				fx.getPersistentData().m_128405_("cero_fail_left", Math.max(1, duration));
			} else {
				fx.getPersistentData().m_128405_("cero_fail_left", end - 1);
				if (end - 1 <= 0)
					fx.m_146870_();
			}
		}
	}

	// ====== CERO world breaking ======

	// Progresivo: rompe un segmento del rayo por tick
	private static void breakCeroBeamBlocksProgressive(
			Entity fx,
			ServerLevel level,
			Vec3 start,
			Vec3 dir,
			double lengthBlocks,
			float hardnessMax,
			int thicknessBlocks,
			int stepsPerTick) {

		// Each call clears steps from cur up to min(totalSteps, cur + stepsPerTick) and saves the
		// end. With 28 blocks and 3 per tick the ranges are [0,3), [3,6) up to [27,28); after that
		// cur stays at 28 and each call gets an empty range.
		if (dir == null || dir.m_82556_() < 1e-9)
			return;
		if (stepsPerTick <= 0)
			return;

		int totalSteps = (int) Math.ceil(lengthBlocks);
		int cur = fx.getPersistentData().m_128451_(KEY_CERO_BREAK_POS);
		if (cur < 0)
			cur = 0;

		if (cur > totalSteps)
			return; // terminó

		int to = Math.min(totalSteps, cur + stepsPerTick);

		breakCeroBeamBlocksRange(level, start, dir, cur, to, thicknessBlocks, hardnessMax);

		fx.getPersistentData().m_128405_(KEY_CERO_BREAK_POS, to);
	}

	// Rompe bloques entre steps [fromStep..toStep)
	private static void breakCeroBeamBlocksRange(
			ServerLevel level,
			Vec3 start,
			Vec3 dir,
			int fromStep,
			int toStep,
			int thicknessBlocks,
			float hardnessMax) {

		// Breaks a round cross-section at each whole-block step along the beam, for steps from
		// fromStep up to but not including toStep, using the same right/up construction as the
		// slash pattern.
		if (dir == null || dir.m_82556_() < 1e-9)
			return;
		if (toStep <= fromStep)
			return;

		Vec3 forward = dir.m_82541_();

		Vec3 up = new Vec3(0, 1, 0);
		Vec3 right = forward.m_82537_(up);
		if (right.m_82556_() < 1e-9)
			right = new Vec3(1, 0, 0);
		right = right.m_82541_();
		up = right.m_82537_(forward).m_82541_();

		// Cells run from -half to -half + thickness - 1. For thickness 4 the circle test uses
		// centres ±0.5 and ±1.5 against radius 2, drops the four corners (1.5² + 1.5² = 4.5 > 4)
		// and keeps 12 cells.
		int half = Math.max(1, thicknessBlocks / 2);
		int minXY = -half;
		int maxXY = minXY + (thicknessBlocks - 1);

		double radius = thicknessBlocks / 2.0;
		double r2 = radius * radius;

		// Odd thickness has no shift: thickness 3 keeps all 9 cells, since its corners give 1 + 1
		// = 2 ≤ 2.25.
		double shift = ((thicknessBlocks % 2) == 0) ? 0.5 : 0.0;

		for (int step = fromStep; step < toStep; step++) {
			Vec3 base = start.m_82549_(forward.m_82490_(step));
			for (int u = minXY; u <= maxXY; u++) {
				double du = (u + shift);
				double du2 = du * du;
				for (int v = minXY; v <= maxXY; v++) {
					double dv = (v + shift);
					if ((du2 + dv * dv) > r2)
						continue;

					// Block positions use the unshifted u and v; the shift only decides which
					// cells pass.
					Vec3 offset = right.m_82490_(u).m_82549_(up.m_82490_(v));
					BlockPos p = BlockPos.m_274446_(base.m_82549_(offset));

					// respeta la gamerule ichigo_world_destruction
					tryBreak(level, p, hardnessMax);
				}
			}
		}
	}

	// ====== CERO DMG (loop) ======
	private static void dealCeroDamageTick(
			ServerLevel level,
			Entity fx,
			Entity caster,
			Vec3 start,
			Vec3 dir,
			double lengthBlocks,
			double inflate) {

		// One damage pulse: takes living entities in the segment's bounding box grown by inflate,
		// then keeps those whose mid-height point lies within inflate plus half their width of the
		// segment. No per-target tag is kept, so a target inside the beam is hit on every pulse.
		if (!(caster instanceof ServerPlayer casterPlayer))
			return;

		double baseDmg = fx.getPersistentData().m_128459_("ichigo_base_dmg");
		String casterName = fx.getPersistentData().m_128461_("ichigo_caster_name");

		double boostVal = readInnateBoostAsCaster(casterPlayer);
		// The boost is divided by 5 here rather than 2: base 10 and boost 5 give 11.0, printed as
		// 11.
		String dmgStr = new DecimalFormat("#").format(baseDmg + (boostVal / 5.0));

		Vec3 forward = (dir == null || dir.m_82556_() < 1e-9) ? new Vec3(0, 0, 1) : dir.m_82541_();
		Vec3 end = start.m_82549_(forward.m_82490_(lengthBlocks));

		double minX = Math.min(start.f_82479_, end.f_82479_), minY = Math.min(start.f_82480_, end.f_82480_), minZ = Math.min(start.f_82481_, end.f_82481_);
		double maxX = Math.max(start.f_82479_, end.f_82479_), maxY = Math.max(start.f_82480_, end.f_82480_), maxZ = Math.max(start.f_82481_, end.f_82481_);

		AABB broad = new AABB(minX, minY, minZ, maxX, maxY, maxZ).m_82400_(inflate);

		List<LivingEntity> targets = level.m_6443_(LivingEntity.class, broad, e -> e.m_6084_());

		double tubeR = Math.max(0.0, inflate);

		for (LivingEntity t : targets) {
			if (t.m_20148_().equals(casterPlayer.m_20148_()))
				continue;

			// Example: inflate 2 and a target 0.6 wide give a reach of 2.3 from the segment to the
			// target's mid-height point.
			Vec3 p = new Vec3(t.m_20185_(), t.m_20186_() + (t.m_20206_() * 0.5), t.m_20189_());
			double entR = Math.max(0.0, t.m_20205_() * 0.5);
			double r = tubeR + entR;

			if (distSqPointToSegment(p, start, end) > r * r)
				continue;

			runCommandAsEntityPerm4(t, "/cursedfate Addon DealDamageInnate @s " + casterName + " " + dmgStr);
		}
	}

	/**
	 * Squared distance from p to segment ab. t is clamped to [0,1], so points beyond either end
	 * measure to that end: a=(0,0,0), b=(10,0,0), p=(12,3,0) gives t=1.2, clamped to 1, and 4 + 9
	 * = 13. A zero-length segment measures to a.
	 */
	private static double distSqPointToSegment(Vec3 p, Vec3 a, Vec3 b) {
		Vec3 ab = b.m_82546_(a);
		double abLen2 = ab.m_82556_();
		if (abLen2 < 1e-12)
			return p.m_82546_(a).m_82556_();
		double t = p.m_82546_(a).m_82526_(ab) / abLen2;
		if (t < 0.0)
			t = 0.0;
		else if (t > 1.0)
			t = 1.0;
		Vec3 c = a.m_82549_(ab.m_82490_(t));
		return p.m_82546_(c).m_82556_();
	}

	// ====== SAFE MUZZLE (saca el origen fuera del hitbox del caster) ======
	private static Vec3 safeMuzzlePos(Entity caster, Vec3 eye, Vec3 look, double minDist, double margin) {
		// Places the muzzle minDist along the look direction, or further if that point is still
		// inside the caster's box grown by margin. Example: a half-width 0.3 grown to 0.35, an eye
		// centred in it looking along +X and minDist 0.2: the point is inside, the exit is at
		// 0.35, and the result lies max(0.2, 0.35 + 0.05 + 0.01) = 0.41 ahead.
		if (caster == null)
			return eye.m_82549_(look.m_82490_(minDist));
		if (look == null || look.m_82556_() < 1e-9)
			return eye.m_82549_(new Vec3(0, 0, 1).m_82490_(minDist));

		Vec3 dir = look.m_82541_();
		double t = minDist;

		Vec3 p = eye.m_82549_(dir.m_82490_(t));
		AABB box = caster.m_20191_().m_82400_(margin);

		if (!box.m_82390_(p))
			return p;

		Double exitT = rayExitT(eye, dir, box);
		// If no exit is found, a point 0.5 beyond minDist is used.
		if (exitT == null)
			return eye.m_82549_(dir.m_82490_(minDist + 0.5));

		double safeT = Math.max(minDist, exitT + margin + 0.01);
		return eye.m_82549_(dir.m_82490_(safeT));
	}

	/**
	 * Slab test: each axis narrows [tmin, tmax] to where the ray is between that axis's faces, and
	 * tmax is returned as the exit distance. For an axis the ray runs parallel to, null comes back
	 * when the origin lies outside its faces. Because the caller passes a unit direction, t is a
	 * distance in blocks.
	 */
	private static Double rayExitT(Vec3 origin, Vec3 dir, AABB box) {
		double tmin = -Double.MAX_VALUE;
		double tmax = Double.MAX_VALUE;

		if (Math.abs(dir.f_82479_) < 1e-9) {
			if (origin.f_82479_ < box.f_82288_ || origin.f_82479_ > box.f_82291_)
				return null;
		} else {
			double tx1 = (box.f_82288_ - origin.f_82479_) / dir.f_82479_;
			double tx2 = (box.f_82291_ - origin.f_82479_) / dir.f_82479_;
			double a = Math.min(tx1, tx2);
			double b = Math.max(tx1, tx2);
			tmin = Math.max(tmin, a);
			tmax = Math.min(tmax, b);
		}

		if (Math.abs(dir.f_82480_) < 1e-9) {
			if (origin.f_82480_ < box.f_82289_ || origin.f_82480_ > box.f_82292_)
				return null;
		} else {
			double ty1 = (box.f_82289_ - origin.f_82480_) / dir.f_82480_;
			double ty2 = (box.f_82292_ - origin.f_82480_) / dir.f_82480_;
			double a = Math.min(ty1, ty2);
			double b = Math.max(ty1, ty2);
			tmin = Math.max(tmin, a);
			tmax = Math.min(tmax, b);
		}

		if (Math.abs(dir.f_82481_) < 1e-9) {
			if (origin.f_82481_ < box.f_82290_ || origin.f_82481_ > box.f_82293_)
				return null;
		} else {
			double tz1 = (box.f_82290_ - origin.f_82481_) / dir.f_82481_;
			double tz2 = (box.f_82293_ - origin.f_82481_) / dir.f_82481_;
			double a = Math.min(tz1, tz2);
			double b = Math.max(tz1, tz2);
			tmin = Math.max(tmin, a);
			tmax = Math.min(tmax, b);
		}

		// A box lying wholly behind the origin, or a ray that misses it, gives null; from an
		// origin inside the box tmin is negative and tmax is the positive exit distance.
		if (tmax < 0.0)
			return null;
		if (tmin > tmax)
			return null;

		return tmax;
	}
}
