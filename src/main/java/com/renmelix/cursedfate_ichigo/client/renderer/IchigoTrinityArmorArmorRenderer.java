/*
 * Draws the Trinity armor pieces with GeckoLib, getting the shape from IchigoTrinityArmorModel and
 * the render type from that model's texture lookup. The superclass receives the model before the
 * eight bone fields are replaced with parentless bones, each named after one body part.
 */
package com.renmelix.cursedfate_ichigo.client.renderer;

import com.renmelix.cursedfate_ichigo.item.IchigoTrinityArmorItem;
import com.renmelix.cursedfate_ichigo.item.model.IchigoTrinityArmorModel;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class IchigoTrinityArmorArmorRenderer extends GeoArmorRenderer<IchigoTrinityArmorItem> {
	public IchigoTrinityArmorArmorRenderer() {
		super(new IchigoTrinityArmorModel());
		this.head = new GeoBone(null, "armorHead", false, 0.0, false, false);
		this.body = new GeoBone(null, "armorBody", false, 0.0, false, false);
		this.rightArm = new GeoBone(null, "armorRightArm", false, 0.0, false, false);
		this.leftArm = new GeoBone(null, "armorLeftArm", false, 0.0, false, false);
		this.rightLeg = new GeoBone(null, "armorRightLeg", false, 0.0, false, false);
		this.leftLeg = new GeoBone(null, "armorLeftLeg", false, 0.0, false, false);
		this.rightBoot = new GeoBone(null, "armorRightBoot", false, 0.0, false, false);
		this.leftBoot = new GeoBone(null, "armorLeftBoot", false, 0.0, false, false);
	}

	@Override
	public RenderType getRenderType(IchigoTrinityArmorItem animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		// The texture argument is ignored, and the texture comes from getTextureLocation for the
		// given item. Because of that, bufferSource and partialTick do not change the result, and
		// the whole method mirrors the Soul Savior renderer.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
