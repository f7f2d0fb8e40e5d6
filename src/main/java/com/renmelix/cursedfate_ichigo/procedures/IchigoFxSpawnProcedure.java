/*
 * Spawns the generic Ichigo FX entity on the server and loads its persistent data with the mode,
 * damage, speed, hitbox, life, caster identity, locked direction, block budget and hardness cap.
 * Modes 4 and 5 are placed ahead of and below the eye and get a ramp of 5 ticks. Other modes start
 * just ahead of the eye along the look vector. The entity is also given its full starting velocity
 * before it is added to the level.
 */
package com.renmelix.cursedfate_ichigo.procedures;

import com.renmelix.cursedfate_ichigo.init.CursedfateIchigoModEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * Spawns the Ichigo FX entity for the given mode.
 * Modes 4 and 5 spawn ahead of and below the eye and get a ramp value.
 */
public class IchigoFxSpawnProcedure {
	/**
	 * Both mode 4/5 timings are copied into the entity data. A delay of 0 means they add no start
	 * delay.
	 */
	private static final int MODE45_DELAY_TICKS = 0;
	private static final int MODE45_RAMP_TICKS = 5;

	public static Entity execute(LevelAccessor world, Entity caster, int mode, double baseDamage, double speed, double hitboxSize, int lifeTicks) {
		if (world == null || caster == null)
			return null;

		// Returns null on the client or on any non-server level, so callers must handle a null
		// result.
		if (caster.m_9236_().m_5776_())
			return null;
		if (!(caster.m_9236_() instanceof ServerLevel level))
			return null;

		Entity e = CursedfateIchigoModEntities.ICHIGOFXENTITY.get().m_20615_(level);
		if (e == null)
			return null;

		Vec3 eye = caster.m_20299_(1.0F);
		Vec3 look = caster.m_20252_(1.0F).m_82541_();

		double sx, sy, sz;

		// Modes 4 and 5 use only the horizontal parts of the look vector: with the eye at (0,64,0)
		// looking along (0.6,0.8,0), the spawn point is (1.2,63,0).
		if (mode == 4 || mode == 5) {
			double forwardOffset = 2.0d; // (only used by mode 4/5)
			double dropBlocks = 1.0d;

			sx = eye.f_82479_ + look.f_82479_ * forwardOffset;
			sy = eye.f_82480_ - dropBlocks;
			sz = eye.f_82481_ + look.f_82481_ * forwardOffset;
		} else {
			// Normal projectile spawn; closer to the eye when looking steeply up or down
			double y = Math.abs(look.f_82480_);
			double startForward = 1.0d;
			// Looking almost straight up or down brings the start in to 0.25 blocks: with a look
			// of (0,-1,0) and the eye at y 64, the entity starts at y 63.75.
			if (y > 0.85d)
				startForward = 0.25d;

			sx = eye.f_82479_ + look.f_82479_ * startForward;
			sy = eye.f_82480_ + look.f_82480_ * startForward;
			sz = eye.f_82481_ + look.f_82481_ * startForward;
		}

		e.m_6034_(sx, sy, sz);
		// Gravity is turned off so the entity keeps the locked direction and speed set below.
		e.m_20242_(true);

		// Payload
		e.getPersistentData().m_128405_("ichigo_mode", mode);
		e.getPersistentData().m_128347_("ichigo_base_dmg", baseDamage);
		e.getPersistentData().m_128347_("ichigo_speed", speed);
		e.getPersistentData().m_128347_("ichigo_hitbox", hitboxSize);
		e.getPersistentData().m_128405_("ichigo_life", lifeTicks);
		// ichigo_init starts false for each new entity.
		e.getPersistentData().m_128379_("ichigo_init", false);

		e.getPersistentData().m_128359_("ichigo_caster_uuid", caster.m_20148_().toString());
		e.getPersistentData().m_128359_("ichigo_caster_name", caster.m_7755_().getString());

		// Lock direction
		e.getPersistentData().m_128347_("dir_x", look.f_82479_);
		// The direction is a snapshot of the normalized look at spawn time, so later turning by
		// the caster does not steer the entity.
		e.getPersistentData().m_128347_("dir_y", look.f_82480_);
		e.getPersistentData().m_128347_("dir_z", look.f_82481_);

		// Budget + hardness
		e.getPersistentData().m_128405_("ichigo_blocks_left", getBlocksBudget(mode));
		e.getPersistentData().m_128350_("ichigo_hardness_max", getHardnessMax(mode));

		// Mode 4/5 delay and ramp fields
		if (mode == 4 || mode == 5) {
			e.getPersistentData().m_128405_("ichigo_delay", MODE45_DELAY_TICKS);
			e.getPersistentData().m_128405_("ichigo_ramp", MODE45_RAMP_TICKS);
		} else {
			e.getPersistentData().m_128405_("ichigo_delay", 0);
			e.getPersistentData().m_128405_("ichigo_ramp", 0);
		}

		// Start full speed immediately (server-side)
		e.m_20334_(look.f_82479_ * speed, look.f_82480_ * speed, look.f_82481_ * speed);

		// The entity is added only after all data and velocity are set, so it never appears in the
		// level without its payload.
		level.m_7967_(e);
		return e;
	}

	/**
	 * Any mode other than 1 to 5 gets the same budget as mode 2, which is 50. For example, mode 6
	 * gives 50 and mode 5 gives 6500.
	 */
	private static int getBlocksBudget(int mode) {
		return switch (mode) {
			case 1 -> 10;
			case 2 -> 50;
			case 3 -> 500;
			case 4 -> 5000;
			case 5 -> 6500;
			default -> 50;
		};
	}

	/**
	 * Every mode, including the default, gives the same cap of 2.9, so changing a single case has
	 * an effect only for that mode.
	 */
	private static float getHardnessMax(int mode) {
		return switch (mode) {
			case 1 -> 2.9f;
			case 2 -> 2.9f;
			case 3 -> 2.9f;
			case 4 -> 2.9f;
			case 5 -> 2.9f;
			default -> 2.9f;
		};
	}
}
