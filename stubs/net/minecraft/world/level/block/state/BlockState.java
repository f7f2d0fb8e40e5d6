// Stand-in for Minecraft's BlockState: a kind of block with its hardness (negative is unbreakable).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public record BlockState(String name, float hardness) {
	/**
	 * Only a state named "air" counts, while Minecraft also counts cave and void air.
	 */
	public boolean m_60795_() {
		return this.name.equals("air");
	}

	public float m_60800_(BlockGetter level, BlockPos pos) {
		return hardness;
	}
}
