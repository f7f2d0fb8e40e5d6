// Stand-in for Minecraft's BlockHitResult: the block cell a ray met and the face it entered.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
	private final boolean miss;
	private final BlockPos pos;
	private final Direction face;

	/**
	 * Carries no hit location, which Minecraft's BlockHitResult also holds.
	 */
	public BlockHitResult(boolean miss, BlockPos pos, Direction face) {
		this.miss = miss;
		this.pos = pos;
		this.face = face;
	}

	@Override
	public Type m_6662_() {
		return miss ? Type.MISS : Type.BLOCK;
	}

	public BlockPos m_82425_() {
		return pos;
	}

	public Direction m_82434_() {
		return face;
	}
}
