/*
 * Registers one creative tab, zangetsu_ichigo_tab, whose label comes from a translation key, whose
 * icon is a Soul Savior chestplate stack, and whose contents are all ten items from
 * CursedfateIchigoModItems. The icon and content lambdas call get() on item entries, so they only
 * work once the items have been registered. The tab itself is built by m_257652_ inside the
 * register supplier.
 */
package com.renmelix.cursedfate_ichigo.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class CursedfateIchigoModTabs {
    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_,
            "cursedfate_ichigo");
    public static final RegistryObject<CreativeModeTab> ZANGETSU_ICHIGO_TAB = REGISTRY.register("zangetsu_ichigo_tab",
            () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.cursedfate_ichigo.zangetsu_ichigo_tab"))
                    .m_257737_(() -> new ItemStack(CursedfateIchigoModItems.ICHIGO_SOUL_SAVIOR_ARMOR_CHESTPLATE.get())).m_257501_((parameters, tabData) -> {
                        // These calls follow the declaration order in CursedfateIchigoModItems. A
                        // new item stays out of the tab until a line is added here.
                        tabData.m_246326_(CursedfateIchigoModItems.ICHIGOS_ZANPAKUTO.get());
                        tabData.m_246326_(CursedfateIchigoModItems.ICHIGO_TRINITY_ARMOR_CHESTPLATE.get());
                        tabData.m_246326_(CursedfateIchigoModItems.ICHIGO_TRINITY_ARMOR_LEGGINGS.get());
                        tabData.m_246326_(CursedfateIchigoModItems.ICHIGO_TRINITY_ARMOR_BOOTS.get());
                        tabData.m_246326_(CursedfateIchigoModItems.ICHIGOS_BANKAI.get());
                        tabData.m_246326_(CursedfateIchigoModItems.ICHIGO_SOUL_SAVIOR_ARMOR_HELMET.get());
                        tabData.m_246326_(CursedfateIchigoModItems.ICHIGO_SOUL_SAVIOR_ARMOR_CHESTPLATE.get());
                        tabData.m_246326_(CursedfateIchigoModItems.ICHIGO_SOUL_SAVIOR_ARMOR_LEGGINGS.get());
                        tabData.m_246326_(CursedfateIchigoModItems.ICHIGO_SOUL_SAVIOR_ARMOR_BOOTS.get());
                        tabData.m_246326_(CursedfateIchigoModItems.OTHERWORLDLY_CURSE_ESSENCE.get());
                    }).m_257652_());
}
