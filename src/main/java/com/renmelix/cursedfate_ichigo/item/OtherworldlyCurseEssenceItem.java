/*
 * Defines a rare item whose properties set 64 per stack, which reports true to a client-only stack
 * query for every stack and appends two translated description lines to its tooltip.
 */
package com.renmelix.cursedfate_ichigo.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class OtherworldlyCurseEssenceItem extends Item {

	public OtherworldlyCurseEssenceItem() {
		super(new Item.Properties().m_41487_(64).m_41486_().m_41497_(Rarity.RARE));
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public boolean m_5812_(ItemStack itemstack) {
		return true;
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
		// The base lines are added first, so the two description keys always appear after whatever
		// the parent adds; each key is resolved through the language files when shown.
		super.m_7373_(itemstack, level, list, flag);
		list.add(Component.m_237115_("item.cursedfate_ichigo.otherworldly_curse_essence.description_0"));
		list.add(Component.m_237115_("item.cursedfate_ichigo.otherworldly_curse_essence.description_1"));
	}
}
