// Stand-in for Minecraft's Component: literal text, or a translation key read from the loaded language.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class Component {
	private final String text;
	private final boolean translatable;

	private Component(String text, boolean translatable) {
		this.text = text;
		this.translatable = translatable;
	}

	public static Component m_237113_(String text) {
		return new Component(text, false);
	}

	public static Component m_237115_(String key) {
		return new Component(key, true);
	}

	public boolean isTranslatable() {
		return translatable;
	}

	/** The literal text or the translation key. */
	public String raw() {
		return text;
	}

	public String getString() {
		return translatable ? Language.get(text) : text;
	}
}
