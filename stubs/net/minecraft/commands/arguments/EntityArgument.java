// Stand-in for Minecraft's EntityArgument: selects players by name or @s.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
	public record Selector(String text) {
	}

	public static EntityArgument m_91466_() {
		return new EntityArgument();
	}

	@Override
	public Selector parse(StringReader reader) throws CommandSyntaxException {
		return new Selector(reader.readUnquotedString());
	}

	public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		String text = context.getArgument(name, Selector.class).text();
		CommandSourceStack source = context.getSource();
		List<ServerPlayer> players = new ArrayList<>();
		if (text.equals("@s")) {
			if (source.m_81373_() instanceof ServerPlayer self)
				players.add(self);
		} else if (source.getServer() != null) {
			// Only this level's entities are searched, where Minecraft's looks at every player on
			// the server.
			for (Entity e : source.getServer().overworld().getEntities())
				if (e instanceof ServerPlayer p && p.m_7755_().getString().equals(text))
					players.add(p);
		}
		if (players.isEmpty())
			throw new CommandSyntaxException("No player was found");
		return players;
	}
}
