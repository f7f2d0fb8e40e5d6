/*
 * Draws the FX entity through the base EntityRenderer and maps every instance to the same
 * ichigofxentity texture under the mod's entities folder, whatever the entity's state.
 */
package com.renmelix.cursedfate_ichigo.client.renderer;

import com.renmelix.cursedfate_ichigo.entity.RoslonfxentityEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * The FX entity has no model of its own: what it shows comes from the Photon effects it starts.
 */
public class RoslonfxentityRenderer extends EntityRenderer<RoslonfxentityEntity> {
	public RoslonfxentityRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	/**
	 * A new ResourceLocation is built on each call, always for the same path.
	 */
	@Override
	public ResourceLocation m_5478_(RoslonfxentityEntity entity) {
		return new ResourceLocation("cursedfate_ichigo", "textures/entities/ichigofxentity.png");
	}
}
