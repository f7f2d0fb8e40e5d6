// Stand-in for Brigadier (com.mojang.brigadier): holds the command tree and parses and runs input against it, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	/**
	 * Every structural failure here carries this one text, whereas Brigadier throws its own
	 * built-in exceptions with other wording, such as "Unknown command" or "Incorrect argument for
	 * command".
	 */
	private static final String UNKNOWN = "Unknown or incomplete command";

	private final CommandNode<S> root = new CommandNode<>("", null, null, null);

	public CommandDispatcher() {
	}

	public CommandNode<S> getRoot() {
		return root;
	}

	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		CommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		StringReader reader = new StringReader(input);
		Map<String, Object> arguments = new LinkedHashMap<>();
		CommandNode<S> node = root;
		while (reader.canRead()) {
			if (node != root) {
				// Between tokens: exactly one space, followed by more input.
				if (reader.peek() != ' ') {
					throw new CommandSyntaxException(UNKNOWN);
				}
				reader.skip();
				if (!reader.canRead()) {
					throw new CommandSyntaxException(UNKNOWN);
				}
			}
			node = step(node, reader, source, arguments);
		}
		Command<S> command = node.getCommand();
		if (node == root || command == null) {
			throw new CommandSyntaxException(UNKNOWN);
		}
		return command.run(new CommandContext<>(source, arguments));
	}

	/** Matches one token against the children of {@code node}; returns the matched child or throws. */
	private CommandNode<S> step(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
			throws CommandSyntaxException {
		int start = reader.getCursor();
		String word = reader.readUnquotedString();
		reader.setCursor(start);
		for (CommandNode<S> child : node.getChildren()) {
			if (child.getType() == null && child.canUse(source) && child.getName().equals(word)) {
				reader.setCursor(start + word.length());
				return child;
			}
		}
		CommandSyntaxException parseError = null;
		for (CommandNode<S> child : node.getChildren()) {
			if (child.getType() == null || !child.canUse(source)) {
				continue;
			}
			try {
				Object value = child.getType().parse(reader);
				if (!reader.canRead() || reader.peek() == ' ') {
					arguments.put(child.getName(), value);
					return child;
				}
			} catch (CommandSyntaxException e) {
				if (parseError == null) {
					parseError = e;
				}
			}
			reader.setCursor(start);
		}
		throw parseError != null ? parseError : new CommandSyntaxException(UNKNOWN);
	}
}
