/*
 * Gives GeckoLib the zanpakuto item's animation, geometry and texture locations, fixed for every
 * instance, in the cursedfate_ichigo namespace.
 */
package com.renmelix.cursedfate_ichigo.item.model;

import com.renmelix.cursedfate_ichigo.item.IchigosZanpakutoItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class IchigosZanpakutoItemModel extends GeoModel<IchigosZanpakutoItem> {
	@Override
	public ResourceLocation getAnimationResource(IchigosZanpakutoItem animatable) {
		return new ResourceLocation("cursedfate_ichigo", "animations/ichigoszanpakuto.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(IchigosZanpakutoItem animatable) {
		return new ResourceLocation("cursedfate_ichigo", "geo/ichigoszanpakuto.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(IchigosZanpakutoItem animatable) {
		return new ResourceLocation("cursedfate_ichigo", "textures/item/ichigoszanpakutotex.png");
	}
}
