/*
 * Draws this sword through GeckoLib: the client extension supplies a GeoItemRenderer for
 * IchigosZanpakutoItemModel, made once and given back on every request. GeckoLib keeps the item's
 * animation state in the cache, and because registerControllers adds nothing, no animation runs.
 */
package com.renmelix.cursedfate_ichigo.item;

import com.renmelix.cursedfate_ichigo.item.model.IchigosZanpakutoItemModel;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A netherite-tier sword drawn by GeckoLib with IchigosZanpakutoItemModel.
 */
public class IchigosZanpakutoItem extends SwordItem implements GeoItem {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public IchigosZanpakutoItem() {
		// Same numbers as the Bankai sword: 3 added damage and -2.4 attack speed on top of the
		// tier.
		super(Tiers.f_43311_, 3, -2.4f, new Item.Properties());
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			// Made together with the extension, so every stack of the sword shares this one
			// renderer.
			private final BlockEntityWithoutLevelRenderer renderer = new GeoItemRenderer<>(new IchigosZanpakutoItemModel());

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				return renderer;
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
