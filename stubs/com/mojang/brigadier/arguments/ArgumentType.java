// Stand-in for Brigadier (com.mojang.brigadier): parses one typed command argument from a reader, written for this project.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
	/**
	 * Brigadier's ArgumentType also has default methods for suggestions and examples, which this
	 * stub leaves out.
	 */
	T parse(StringReader reader) throws CommandSyntaxException;
}
