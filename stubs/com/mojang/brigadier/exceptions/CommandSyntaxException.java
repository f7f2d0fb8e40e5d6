// Stand-in for Brigadier (com.mojang.brigadier): the error thrown when command input cannot be parsed or run, written for this project.
package com.mojang.brigadier.exceptions;

/**
 * This carries only a message, whereas Brigadier's exception also records its exception type, the
 * input and the cursor position.
 */
public class CommandSyntaxException extends Exception {
	private static final long serialVersionUID = 1L;

	public CommandSyntaxException(String message) {
		super(message);
	}
}
