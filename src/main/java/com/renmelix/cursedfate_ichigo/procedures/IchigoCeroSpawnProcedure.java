package com.renmelix.cursedfate_ichigo.procedures;

import com.renmelix.cursedfate_ichigo.init.CursedfateIchigoModEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Spawns Cero FX using the same ICHIGOFXENTITY, tagged with data["cero"]=true and ichigo_mode 6.
 *
 * - cero_min_dist: distance in blocks in front of the eye where the FX is placed.
 *
 * Scaling data:
 * - cero_length_blocks
 * - cero_radius_blocks
 *
 * - cero_damage_radius_blocks: damage radius in blocks.
 */
public class IchigoCeroSpawnProcedure {
	/**
	 * All defaults: 1.5-block offset, zero length, radius and damage radius, and unit ball and ray
	 * scales.
	 */
	public static Entity spawn(Entity caster, double baseDamage) {
		return spawn(caster, baseDamage, 1.5d, 0.0d, 0.0d, 0.0d, 1.0d, 1.0d, 1.0d, 1.0d, 1.0d, 1.0d);
	}

	/**
	 * The same as the full overload with cero_damage_radius_blocks set to 0.
	 */
	public static Entity spawn(Entity caster, double baseDamage, double minDistBlocks, double lengthBlocks, double radiusBlocks,
			double ballScaleX, double ballScaleY, double ballScaleZ, double rayScaleX, double rayScaleY, double rayScaleZ) {
		return spawn(caster, baseDamage, minDistBlocks, lengthBlocks, radiusBlocks, 0.0d, ballScaleX, ballScaleY, ballScaleZ, rayScaleX, rayScaleY, rayScaleZ);
	}

	/**
	 * Server-side only. Returns null on a client level or if the entity cannot be created.
	 * Otherwise it returns the spawned entity.
	 */
	public static Entity spawn(Entity caster, double baseDamage, double minDistBlocks, double lengthBlocks, double radiusBlocks,
			double damageRadiusBlocks, double ballScaleX, double ballScaleY, double ballScaleZ, double rayScaleX, double rayScaleY, double rayScaleZ) {
		if (caster == null)
			return null;
		if (!(caster.m_9236_() instanceof ServerLevel level))
			return null;

		// Use the same generic FX entity
		Entity e = CursedfateIchigoModEntities.ICHIGOFXENTITY.get().m_20615_(level);
		if (e == null)
			return null;

		// Spawn in front of the eye
		Vec3 eye = caster.m_20299_(1.0F);
		// Look is normalised, so minDist is in blocks. With the eye at y 64 and the caster looking
		// straight down, 1.5 puts the FX at y 62.5.
		Vec3 look = caster.m_20252_(1.0F).m_82541_();

		// A zero or negative distance falls back to 1.5. The value stored below is the one
		// actually used.
		double minDist = (minDistBlocks > 0.0d) ? minDistBlocks : 1.5d;
		Vec3 pos = eye.m_82549_(look.m_82490_(minDist));

		e.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
		e.m_20242_(true);

		// Force Cero Mode
		e.getPersistentData().m_128405_("ichigo_mode", 6);

		// Tag Cero
		e.getPersistentData().m_128379_("cero", true);

		// Payload
		e.getPersistentData().m_128347_("ichigo_base_dmg", baseDamage);
		// The caster is stored as a UUID string and a name. The entity itself is not referenced.
		e.getPersistentData().m_128359_("ichigo_caster_uuid", caster.m_20148_().toString());
		e.getPersistentData().m_128359_("ichigo_caster_name", caster.m_7755_().getString());

		// Cero resizing payload (in blocks)
		e.getPersistentData().m_128347_("cero_min_dist", minDist);
		e.getPersistentData().m_128347_("cero_length_blocks", lengthBlocks);
		e.getPersistentData().m_128347_("cero_radius_blocks", radiusBlocks);

		// Damage radius (blocks)
		e.getPersistentData().m_128347_("cero_damage_radius_blocks", damageRadiusBlocks);
		// Per-prong scale overrides
		e.getPersistentData().m_128347_("cero_ball_scale_x", ballScaleX);
		e.getPersistentData().m_128347_("cero_ball_scale_y", ballScaleY);
		e.getPersistentData().m_128347_("cero_ball_scale_z", ballScaleZ);
		e.getPersistentData().m_128347_("cero_ray_scale_x", rayScaleX);
		e.getPersistentData().m_128347_("cero_ray_scale_y", rayScaleY);
		e.getPersistentData().m_128347_("cero_ray_scale_z", rayScaleZ);
		// The payload is written before the entity is added, so its first tick already sees every
		// field.
		level.m_7967_(e);
		return e;
	}
}
