package com.renmelix.cursedfate_ichigo.procedures;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * Marks the caster's cero as charging and refreshes its watchdog timer.
 */
public class CeroHoldTickProcedure {

	/**
	 * Each hold tick sets cero_timer to this value. Release sets it to 0.
	 */
	private static final int WATCHDOG_TICKS = 5;

	/**
	 * Server-side only. Writes state 1 and refreshes the timer on every call.
	 */
	public static void execute(Entity caster) {
		if (caster == null)
			return;
		if (!(caster.m_9236_() instanceof ServerLevel))
			return;

		caster.getPersistentData().m_128405_("cero_state", 1); // 1=charging
		caster.getPersistentData().m_128405_("cero_timer", WATCHDOG_TICKS);
	}
}
