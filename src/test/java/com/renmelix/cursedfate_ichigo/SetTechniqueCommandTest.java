/*
 * Tests the cursedfate SetTechnique command end to end through the host server's dispatcher. Each
 * test starts its own StandInHost and joins players at permission level 0 or 2. It sends command
 * lines as a player or as the server's own source. It then reads the server's shared command log,
 * where every executed command is prefixed with the name of the entity it ran as. setAbilityLines
 * keeps only the SetAbility entries, so other logged commands never disturb the comparisons.
 */
package com.renmelix.cursedfate_ichigo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.StandInHost;

import org.junit.jupiter.api.Test;

class SetTechniqueCommandTest {
	/**
	 * A field initializer runs for every test instance, and JUnit makes a new instance per test
	 * method, so no player or log line carries over between tests.
	 */
	private final StandInHost host = StandInHost.start();

	private void run(CommandSourceStack source, String line) {
		host.server.m_129892_().m_230957_(source, line);
	}

	private List<String> setAbilityLines() {
		return host.server.commandLog.stream().filter(line -> line.contains("Addon SetAbility")).toList();
	}

	@Test
	void anOpGivesTheNamedPlayerTheSixZangetsuAbilities() {
		ServerPlayer op = host.join("Urahara", 2);
		host.join("Rukia", 0);
		run(op.m_20203_(), "/cursedfate SetTechnique Zangetsu Rukia");
		// Whole-list equality also checks the order: abilities 1 to 6 are set in sequence. All six
		// run as Rukia even though Urahara issued the command.
		assertEquals(List.of("Rukia: cursedfate Addon SetAbility1 @s 5 \u00A79Getsuga Tenshou\u00A7r", "Rukia: cursedfate Addon SetAbility2 @s 5 \u00A7eSonido\u00A7r",
				"Rukia: cursedfate Addon SetAbility3 @s 4 \u00A7dCero\u00A7r", "Rukia: cursedfate Addon SetAbility4 @s 3 \u00A76Getsuga Jujishou\u00A7r",
				"Rukia: cursedfate Addon SetAbility5 @s 0 \u00A7bMaximum Output", "Rukia: cursedfate Addon SetAbility6 @s 5 \u00A78Final Getsuga\u00A7r"),
				setAbilityLines());
	}

	@Test
	void withoutPermissionOrTargetNothingIsSetButTheConsoleMayRunIt() {
		ServerPlayer kon = host.join("Kon", 0);
		run(kon.m_20203_(), "/cursedfate SetTechnique Zangetsu Kon");
		assertEquals(List.of(), setAbilityLines());
		// A level-0 player gets the generic unknown-command text rather than a permission message,
		// because the dispatcher skips nodes the source cannot use.
		assertEquals(List.of("Unknown or incomplete command"), kon.messages);

		ServerPlayer op = host.join("Urahara", 2);
		run(op.m_20203_(), "/cursedfate SetTechnique Zangetsu Nobody");
		assertEquals(List.of(), setAbilityLines());
		// Nobody never joined, so the player argument fails to parse, and that parse error reaches
		// the op in place of the generic text.
		assertEquals(List.of("No player was found"), op.messages);

		// The server's own source passes the permission check without being a player, and the
		// abilities still land on the named target.
		run(host.server.createCommandSourceStack(), "/cursedfate SetTechnique Zangetsu Kon");
		assertEquals(6, setAbilityLines().size());
		assertTrue(setAbilityLines().stream().allMatch(line -> line.startsWith("Kon: ")));
	}
}
