// Stand-in for Brigadier (com.mojang.brigadier): a string with a read cursor used while parsing commands, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public boolean canRead() {
		return cursor < string.length();
	}

	public char peek() {
		return string.charAt(cursor);
	}

	public void skip() {
		cursor++;
	}

	public int getCursor() {
		return cursor;
	}

	// Package-private: lets the dispatcher rewind after a failed match.
	void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public String getRemaining() {
		return string.substring(cursor);
	}

	public void skipWhitespace() {
		while (canRead() && Character.isWhitespace(peek())) {
			skip();
		}
	}

	public String readUnquotedString() {
		int start = cursor;
		// This stops only at a space, whereas Brigadier's reader stops at any character other than
		// letters, digits, _, -, . and +.
		while (canRead() && peek() != ' ') {
			skip();
		}
		return string.substring(start, cursor);
	}

	public String readString() throws CommandSyntaxException {
		// Only double quotes open a quoted string here, whereas Brigadier also accepts single
		// quotes.
		if (!canRead() || peek() != '"') {
			return readUnquotedString();
		}
		int start = cursor;
		skip();
		StringBuilder result = new StringBuilder();
		while (canRead()) {
			char c = peek();
			skip();
			if (c == '\\') {
				if (!canRead()) {
					break;
				}
				char escaped = peek();
				if (escaped != '"' && escaped != '\\') {
					cursor = start;
					throw new CommandSyntaxException("Invalid escape sequence '\\" + escaped + "' in quoted string");
				}
				skip();
				result.append(escaped);
			} else if (c == '"') {
				return result.toString();
			} else {
				result.append(c);
			}
		}
		cursor = start;
		throw new CommandSyntaxException("Unclosed quoted string");
	}
}
