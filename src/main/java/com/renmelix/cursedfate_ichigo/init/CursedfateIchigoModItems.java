/*
 * Lists the mod's ten items in a deferred item register under cursedfate_ichigo: the zanpakuto,
 * the bankai, the curse essence and two armor sets. Each entry is a supplier, so the item objects
 * are built only when the register fires and are read afterwards through get(), which is how the
 * tab class reaches every one of them. The Trinity set has a chestplate, leggings and boots, while
 * the Soul Savior set adds a helmet.
 */
package com.renmelix.cursedfate_ichigo.init;

import com.renmelix.cursedfate_ichigo.item.IchigoSoulSaviorArmorItem;
import com.renmelix.cursedfate_ichigo.item.IchigoTrinityArmorItem;
import com.renmelix.cursedfate_ichigo.item.IchigosBankaiItem;
import com.renmelix.cursedfate_ichigo.item.IchigosZanpakutoItem;
import com.renmelix.cursedfate_ichigo.item.OtherworldlyCurseEssenceItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CursedfateIchigoModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "cursedfate_ichigo");


    /**
     * The three plain items are typed as RegistryObject<Item>, so get() returns only Item. The
     * armor entries keep their own class.
     */
    public static final RegistryObject<Item> ICHIGOS_ZANPAKUTO = REGISTRY.register("ichigos_zanpakuto", () -> new IchigosZanpakutoItem());

    /**
     * Each armor piece uses the same item class with a different ArmorItem.Type and new default
     * properties. The registry name string is the item's saved id, so changing it leaves existing
     * stacks of the old name unresolved.
     */
    public static final RegistryObject<IchigoTrinityArmorItem> ICHIGO_TRINITY_ARMOR_CHESTPLATE = REGISTRY
            .register("ichigo_trinity_armor_chestplate", () -> new IchigoTrinityArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));

    public static final RegistryObject<IchigoTrinityArmorItem> ICHIGO_TRINITY_ARMOR_LEGGINGS = REGISTRY
            .register("ichigo_trinity_armor_leggings", () -> new IchigoTrinityArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));

    public static final RegistryObject<IchigoTrinityArmorItem> ICHIGO_TRINITY_ARMOR_BOOTS = REGISTRY
            .register("ichigo_trinity_armor_boots", () -> new IchigoTrinityArmorItem(ArmorItem.Type.BOOTS, new Item.Properties()));

    public static final RegistryObject<Item> ICHIGOS_BANKAI = REGISTRY.register("ichigos_bankai", () -> new IchigosBankaiItem());

    /**
     * Only this set has a helmet, and its chestplate also serves as the tab icon.
     */
    public static final RegistryObject<IchigoSoulSaviorArmorItem> ICHIGO_SOUL_SAVIOR_ARMOR_HELMET = REGISTRY
            .register("ichigo_soul_savior_armor_helmet", () -> new IchigoSoulSaviorArmorItem(ArmorItem.Type.HELMET, new Item.Properties()));

    public static final RegistryObject<IchigoSoulSaviorArmorItem> ICHIGO_SOUL_SAVIOR_ARMOR_CHESTPLATE = REGISTRY
            .register("ichigo_soul_savior_armor_chestplate", () -> new IchigoSoulSaviorArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));

    public static final RegistryObject<IchigoSoulSaviorArmorItem> ICHIGO_SOUL_SAVIOR_ARMOR_LEGGINGS = REGISTRY
            .register("ichigo_soul_savior_armor_leggings", () -> new IchigoSoulSaviorArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));

    public static final RegistryObject<IchigoSoulSaviorArmorItem> ICHIGO_SOUL_SAVIOR_ARMOR_BOOTS = REGISTRY
            .register("ichigo_soul_savior_armor_boots", () -> new IchigoSoulSaviorArmorItem(ArmorItem.Type.BOOTS, new Item.Properties()));

    public static final RegistryObject<Item> OTHERWORLDLY_CURSE_ESSENCE = REGISTRY.register("otherworldly_curse_essence", () -> new OtherworldlyCurseEssenceItem());

}
