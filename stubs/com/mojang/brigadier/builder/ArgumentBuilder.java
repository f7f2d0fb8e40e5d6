// Stand-in for Brigadier (com.mojang.brigadier): fluent base builder for command tree nodes, written for this project.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
	private Command<S> command;
	private Predicate<S> requirement = source -> true;

	/**
	 * Brigadier's builder also offers redirect and fork and can take an already built node here;
	 * this stub offers none of these.
	 */
	public T then(ArgumentBuilder<S, ?> child) {
		children.add(child);
		return getThis();
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return getThis();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return getThis();
	}

	public abstract CommandNode<S> build();

	protected abstract T getThis();

	protected Command<S> getCommand() {
		return command;
	}

	protected Predicate<S> getRequirement() {
		return requirement;
	}

	/** Builds every child recursively and adds it under {@code node}; returns {@code node}. */
	protected CommandNode<S> addChildrenTo(CommandNode<S> node) {
		for (ArgumentBuilder<S, ?> child : children) {
			node.addChild(child.build());
		}
		return node;
	}
}
