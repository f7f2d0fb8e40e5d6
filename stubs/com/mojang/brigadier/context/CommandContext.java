// Stand-in for Brigadier (com.mojang.brigadier): the source and parsed arguments handed to a running command, written for this project.
package com.mojang.brigadier.context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This stub holds only the source and the argument values, whereas Brigadier's context also
 * carries the input, the parsed nodes, the range and any child context.
 */
public class CommandContext<S> {
	private final S source;
	private final Map<String, Object> arguments;

	public CommandContext(S source, Map<String, Object> arguments) {
		this.source = source;
		this.arguments = Collections.unmodifiableMap(new LinkedHashMap<>(arguments));
	}

	public S getSource() {
		return source;
	}

	@SuppressWarnings("unchecked")
	public <V> V getArgument(String name, Class<V> clazz) {
		if (!arguments.containsKey(name)) {
			throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
		}
		Object value = arguments.get(name);
		Class<?> wanted = boxed(clazz);
		if (value == null || !wanted.isInstance(value)) {
			throw new IllegalArgumentException("Argument '" + name + "' is defined as "
				+ (value == null ? "null" : value.getClass().getSimpleName()) + ", not " + clazz.getSimpleName());
		}
		return (V) value;
	}

	private static Class<?> boxed(Class<?> clazz) {
		if (!clazz.isPrimitive()) {
			return clazz;
		}
		if (clazz == int.class) return Integer.class;
		if (clazz == long.class) return Long.class;
		if (clazz == double.class) return Double.class;
		if (clazz == float.class) return Float.class;
		if (clazz == boolean.class) return Boolean.class;
		if (clazz == char.class) return Character.class;
		if (clazz == byte.class) return Byte.class;
		if (clazz == short.class) return Short.class;
		return Void.class;
	}
}
