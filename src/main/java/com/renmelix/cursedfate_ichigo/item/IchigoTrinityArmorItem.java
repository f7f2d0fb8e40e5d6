/*
 * Gives each trinity armor piece a GeckoLib model drawn by IchigoTrinityArmorArmorRenderer. The
 * client extension creates that renderer the first time an armor model is asked for. On every
 * request it prepares the renderer for the entity, stack, slot and vanilla model before returning
 * it. The cache holds GeckoLib's animation state for the item, and with no controllers registered
 * the pieces play no animation.
 */
package com.renmelix.cursedfate_ichigo.item;

import com.renmelix.cursedfate_ichigo.client.renderer.IchigoTrinityArmorArmorRenderer;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A trinity armor piece of netherite material, drawn by IchigoTrinityArmorArmorRenderer.
 */
public class IchigoTrinityArmorItem extends ArmorItem implements GeoItem {
	/**
	 * One cache per item instance, created with the object and handed out unchanged by
	 * getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public IchigoTrinityArmorItem(ArmorItem.Type type, Item.Properties properties) {
		// The material is fixed here and only the armor type differs, which decides the slot of
		// each piece.
		super(ArmorMaterials.f_40459_, type, properties);
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			private IchigoTrinityArmorArmorRenderer renderer;

			// One renderer per item, made on first use and prepared for the entity, stack and slot
			// being drawn each time.
			@Override
			public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
				if (this.renderer == null)
					this.renderer = new IchigoTrinityArmorArmorRenderer();
				this.renderer.prepForRender(livingEntity, itemStack, equipmentSlot, original);
				return this.renderer;
			}
		});
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}
}
