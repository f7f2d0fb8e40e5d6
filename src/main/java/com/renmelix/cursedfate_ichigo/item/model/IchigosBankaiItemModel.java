/*
 * Maps the bankai sword item to its GeckoLib animation, geometry and texture files in the
 * cursedfate_ichigo namespace.
 */
package com.renmelix.cursedfate_ichigo.item.model;

import com.renmelix.cursedfate_ichigo.item.IchigosBankaiItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class IchigosBankaiItemModel extends GeoModel<IchigosBankaiItem> {
	@Override
	public ResourceLocation getAnimationResource(IchigosBankaiItem animatable) {
		// Every method ignores its argument, so all instances of the item use one fixed set of
		// files.
		return new ResourceLocation("cursedfate_ichigo", "animations/sword_bankai.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(IchigosBankaiItem animatable) {
		return new ResourceLocation("cursedfate_ichigo", "geo/sword_bankai.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(IchigosBankaiItem animatable) {
		return new ResourceLocation("cursedfate_ichigo", "textures/item/bankaitexture.png");
	}
}
