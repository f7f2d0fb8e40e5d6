// Stand-in for Minecraft's Tiers: netherite only.
package net.minecraft.world.item;

public enum Tiers implements Tier {
	f_43311_
}
