// Stand-in for Minecraft's Blocks: air and three kinds with vanilla's hardness.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Blocks {
	public static final BlockState AIR = new BlockState("air", 0.0F);
	public static final BlockState STONE = new BlockState("stone", 1.5F);
	public static final BlockState OBSIDIAN = new BlockState("obsidian", 50.0F);
	public static final BlockState BEDROCK = new BlockState("bedrock", -1.0F);
}
