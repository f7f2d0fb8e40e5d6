/*
 * Supplies GeckoLib with the trinity armor's animation, geometry and texture locations in the
 * cursedfate_ichigo namespace.
 */
package com.renmelix.cursedfate_ichigo.item.model;

import com.renmelix.cursedfate_ichigo.item.IchigoTrinityArmorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class IchigoTrinityArmorModel extends GeoModel<IchigoTrinityArmorItem> {
	@Override
	public ResourceLocation getAnimationResource(IchigoTrinityArmorItem animatable) {
		return new ResourceLocation("cursedfate_ichigo", "animations/v3ichigoarmortrinity.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(IchigoTrinityArmorItem object) {
		return new ResourceLocation("cursedfate_ichigo", "geo/v3ichigoarmortrinity.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(IchigoTrinityArmorItem object) {
		// The texture file name has no v3 prefix, unlike the geometry and animation files, so each
		// path must match its asset separately.
		return new ResourceLocation("cursedfate_ichigo", "textures/item/ichigoarmortrinity.png");
	}
}
