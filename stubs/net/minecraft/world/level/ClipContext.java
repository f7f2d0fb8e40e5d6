// Stand-in for Minecraft's ClipContext: a ray from one point to another through the blocks.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
	public enum Block {
		COLLIDER, OUTLINE, VISUAL
	}

	public enum Fluid {
		NONE, SOURCE_ONLY, ANY
	}

	public final Vec3 from;
	public final Vec3 to;

	/**
	 * Block, fluid and entity are dropped, though Minecraft's ClipContext uses them to pick the
	 * shapes a ray meets.
	 */
	public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
		this.from = from;
		this.to = to;
	}
}
