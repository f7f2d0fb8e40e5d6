/*
 * Sets the six ability slots of the cursedfate addon on the entity by running six /cursedfate
 * commands on the server, one per slot from 1 to 6. Each passes a number and a name carrying
 * section-sign formatting codes. The commands run in fixed order, and each one rebuilds its own
 * command source as the entity.
 */
package com.renmelix.cursedfate_ichigo.procedures;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class AbiltiesNamesProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Each block repeats the check that the level is not client side and a server exists, so
		// no command runs on a client.
		if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
			// The source runs at the entity's position and rotation with permission level 4 and
			// the entity as executor, which is what lets the @s selector target it.
			entity.m_20194_().m_129892_().m_230957_(
					new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
							entity.m_9236_() instanceof ServerLevel _servLvl ? _servLvl : null, 4,
							entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
					"/cursedfate Addon SetAbility1 @s 5 \u00A79Getsuga Tenshou\u00A7r");
		}
		if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
			entity.m_20194_().m_129892_().m_230957_(
					new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
							entity.m_9236_() instanceof ServerLevel _servLvl ? _servLvl : null, 4,
							entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
					"/cursedfate Addon SetAbility2 @s 5 \u00A7eSonido\u00A7r");
		}
		if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
			entity.m_20194_().m_129892_().m_230957_(
					new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
							entity.m_9236_() instanceof ServerLevel _servLvl ? _servLvl : null, 4,
							entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
					"/cursedfate Addon SetAbility3 @s 4 \u00A7dCero\u00A7r");
		}
		if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
			entity.m_20194_().m_129892_().m_230957_(
					new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
							entity.m_9236_() instanceof ServerLevel _servLvl ? _servLvl : null, 4,
							entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
					"/cursedfate Addon SetAbility4 @s 3 \u00A76Getsuga Jujishou\u00A7r");
		}
		if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
			// The slot 5 name has no trailing reset code, unlike the other five names.
			entity.m_20194_().m_129892_().m_230957_(
					new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
							entity.m_9236_() instanceof ServerLevel _servLvl ? _servLvl : null, 4,
							entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
					"/cursedfate Addon SetAbility5 @s 0 \u00A7bMaximum Output");
		}
		if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
			entity.m_20194_().m_129892_().m_230957_(
					new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
							entity.m_9236_() instanceof ServerLevel _servLvl ? _servLvl : null, 4,
							entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
					"/cursedfate Addon SetAbility6 @s 5 \u00A78Final Getsuga\u00A7r");
		}
	}
}
