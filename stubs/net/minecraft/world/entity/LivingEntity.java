// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
	}

	/**
	 * Effects are given by vanilla's /effect command, which is only recorded here, so a living
	 * entity holds none and there is nothing to remove.
	 */
	public boolean m_21219_() {
		return false;
	}
}
