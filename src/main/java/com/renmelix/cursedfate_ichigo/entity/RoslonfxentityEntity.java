/*
 * A Monster whose every m_6075_ call runs the base class logic and then hands the entity to
 * RoslonfxentityOnEntityTickUpdateProcedure. The spawn-packet constructor resolves its type from
 * the registered ICHIGOFXENTITY, so both constructors end on the same type.
 */
package com.renmelix.cursedfate_ichigo.entity;

import com.renmelix.cursedfate_ichigo.init.CursedfateIchigoModEntities;
import com.renmelix.cursedfate_ichigo.procedures.RoslonfxentityOnEntityTickUpdateProcedure;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

/**
 * The FX entity that carries the Getsuga Tenshou slashes, the Final Getsuga waves and the Cero. All
 * of its behaviour lives in its persistent data and the tick procedure.
 */
public class RoslonfxentityEntity extends Monster {
	public RoslonfxentityEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(CursedfateIchigoModEntities.ICHIGOFXENTITY.get(), world);
	}

	public RoslonfxentityEntity(EntityType<RoslonfxentityEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public void m_6075_() {
		// super runs first, so the procedure sees the entity after the base class has done its
		// part of the same call.
		super.m_6075_();
		RoslonfxentityOnEntityTickUpdateProcedure.execute(this);
	}

	public static void init() {
	}

	/**
	 * No attributes of its own: just what Mob.m_21552_ builds.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_();
	}
}
