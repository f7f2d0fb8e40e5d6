/*
 * Tells GeckoLib where to find the soul savior armor's animation, geometry and texture files, all
 * in the cursedfate_ichigo namespace.
 */
package com.renmelix.cursedfate_ichigo.item.model;

import com.renmelix.cursedfate_ichigo.item.IchigoSoulSaviorArmorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class IchigoSoulSaviorArmorModel extends GeoModel<IchigoSoulSaviorArmorItem> {
	@Override
	public ResourceLocation getAnimationResource(IchigoSoulSaviorArmorItem animatable) {
		// The argument is ignored, so every armor instance shares the same animation file;
		// changing the path means moving the asset to match.
		return new ResourceLocation("cursedfate_ichigo", "animations/v3ichigoarmorsoulsavior.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(IchigoSoulSaviorArmorItem object) {
		return new ResourceLocation("cursedfate_ichigo", "geo/v3ichigoarmorsoulsavior.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(IchigoSoulSaviorArmorItem object) {
		return new ResourceLocation("cursedfate_ichigo", "textures/item/v3ichigoarmorsoulsavior.png");
	}
}
