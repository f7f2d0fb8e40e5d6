/*
 * Creates two boolean game rules, ichigoWorldDestruction and ichigoMaxOutputMusic, both in the
 * PLAYER category and both built with true as their value argument. The keys exist only once this
 * class's static fields have been initialised.
 */
package com.renmelix.cursedfate_ichigo.init;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CursedfateIchigoModGameRules {
    public static final GameRules.Key<GameRules.BooleanValue> ICHIGO_WORLD_DESTRUCTION = GameRules.m_46189_("ichigoWorldDestruction",
            GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
    public static final GameRules.Key<GameRules.BooleanValue> ICHIGO_MAX_OUTPUT_MUSIC = GameRules.m_46189_("ichigoMaxOutputMusic",
            GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
}
