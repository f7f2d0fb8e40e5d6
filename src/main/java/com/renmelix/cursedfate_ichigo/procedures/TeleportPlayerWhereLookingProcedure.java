/*
 * Moves an entity, on the server only, to where its line of sight ends within teleportDistance. A
 * ray is cast from the eyes along the look direction. A block hit chooses the target from the
 * struck block and face, and a miss uses the ray's end point. The target is centred in x and z,
 * and the entity keeps its yaw and pitch. Server players are moved through a field of their own,
 * while other entities are positioned directly.
 */
package com.renmelix.cursedfate_ichigo.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class TeleportPlayerWhereLookingProcedure {
	public static boolean execute(LevelAccessor world, Entity entity, double teleportDistance, int amplifier) {
		if (world == null || entity == null)
			return false;
		if (entity.m_9236_().m_5776_())
			return false;
		// Returns false unless the entity's level is a ServerLevel, so nothing moves from a client
		// call.
		if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
			return false;
		Vec3 eyePos = entity.m_20299_(1.0F);
		Vec3 lookVec = entity.m_20252_(1.0F);
		// The end point is eyePos offset by each look component scaled by teleportDistance.
		Vec3 endPos = eyePos.m_82520_(lookVec.f_82479_ * teleportDistance, lookVec.f_82480_ * teleportDistance, lookVec.f_82481_ * teleportDistance);
		// The ray stops at block outlines and at any fluid, so water or lava counts as a hit.
		ClipContext ctx = new ClipContext(eyePos, endPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.ANY, entity);
		BlockHitResult hit = serverLevel.m_45547_(ctx);
		BlockPos targetBlock;
		// On a hit, the target depends on the struck face, with up and down handled apart from the
		// four sides.
		if (hit.m_6662_() == HitResult.Type.BLOCK) {
			BlockPos hitPos = hit.m_82425_();
			Direction face = hit.m_82434_();
			if (face == Direction.UP)
				targetBlock = hitPos.m_7494_();
			else if (face == Direction.DOWN)
				targetBlock = hitPos.m_7495_();
			else
				targetBlock = hitPos.m_121945_(face);
		} else {
			// On a miss, the target is the block position derived from the full-length ray's end
			// point.
			targetBlock = BlockPos.m_274446_(endPos);
		}
		// Example: block (10, 64, -3) gives (10.5, 64.0, -2.5), the x and z centre at the block's
		// lower y.
		double tx = targetBlock.m_123341_() + 0.5D;
		double ty = targetBlock.m_123342_();
		double tz = targetBlock.m_123343_() + 0.5D;
		// Rotation is read before the move so it can be passed on or reapplied unchanged.
		float yaw = entity.m_146908_();
		float pitch = entity.m_146909_();
		if (entity instanceof ServerPlayer serverPlayer) {
			serverPlayer.f_8906_.m_9774_(tx, ty, tz, yaw, pitch);
			serverPlayer.f_19789_ = 0f;
			serverPlayer.m_20334_(0, 0, 0);
			return true;
		} else {
			entity.m_6021_(tx, ty, tz);
			entity.m_146922_(yaw);
			entity.m_146926_(pitch);
			entity.f_19789_ = 0f;
			entity.m_20334_(0, 0, 0);
			return true;
		}
	}

	/**
	 * Forwards to the main execute with the same world, entity, distance and amplifier.
	 */
	public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity, double teleportDistance, int amplifier) {
		return execute(world, entity, teleportDistance, amplifier);
	}
}
