// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer (custom item renderers). Nothing is drawn here.
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
}
