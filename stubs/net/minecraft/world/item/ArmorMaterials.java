// Stand-in for Minecraft's ArmorMaterials: netherite only.
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
	f_40459_
}
