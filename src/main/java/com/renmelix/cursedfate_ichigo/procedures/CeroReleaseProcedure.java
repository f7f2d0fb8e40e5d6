/*
 * Ends a cero charge by storing the duration and setting the cero state to committed or aborted,
 * while clearing the timer that CeroHoldTickProcedure sets to 5 on each hold tick.
 */
package com.renmelix.cursedfate_ichigo.procedures;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * Stores the cero duration and marks the charge as committed or aborted.
 */
public class CeroReleaseProcedure {
    public static void execute(Entity caster, boolean success, int durationTicks) {
        if (caster == null) return;
        // On a client level the call changes nothing, so the state keys are written only on the
        // server copy of the entity.
        if (!(caster.m_9236_() instanceof ServerLevel)) return;

        // The duration is stored whether the charge succeeds or aborts.
        caster.getPersistentData().m_128405_("cero_duration", durationTicks);

        if (success) {
            caster.getPersistentData().m_128405_("cero_state", 2); // 2=committed
        } else {
            caster.getPersistentData().m_128405_("cero_state", 3); // 3=abort
        }

        caster.getPersistentData().m_128405_("cero_timer", 0);
    }
}
