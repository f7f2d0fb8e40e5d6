// Stand-in for Minecraft's HumanoidModel. Nothing is drawn here.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

/**
 * This stub is empty, whereas Minecraft's model has body parts and animation setup.
 */
public class HumanoidModel<T extends LivingEntity> {
}
