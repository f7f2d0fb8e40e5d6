// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf with Minecraft's own encodings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.network.chat.Component;

public class FriendlyByteBuf {
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) {
		this.source = source;
	}

	public int readInt() {
		return source.readInt();
	}

	public FriendlyByteBuf writeInt(int value) {
		source.writeInt(value);
		return this;
	}

	public boolean readBoolean() {
		return source.readBoolean();
	}

	public FriendlyByteBuf writeBoolean(boolean value) {
		source.writeBoolean(value);
		return this;
	}

	public byte readByte() {
		return source.readByte();
	}

	public FriendlyByteBuf writeByte(int value) {
		source.writeByte(value);
		return this;
	}

	/** A component as whether it is translated, then its text or key as length-prefixed UTF-8. */
	public FriendlyByteBuf m_130083_(Component component) {
		// This layout belongs to the stub, while Minecraft writes a component as a length-prefixed
		// JSON string, so bytes from one cannot be read by the other.
		byte[] bytes = component.raw().getBytes(StandardCharsets.UTF_8);
		source.writeBoolean(component.isTranslatable());
		source.writeInt(bytes.length);
		source.writeBytes(bytes);
		return this;
	}

	public Component m_130238_() {
		boolean translatable = source.readBoolean();
		byte[] bytes = new byte[source.readInt()];
		source.readBytes(bytes);
		String text = new String(bytes, StandardCharsets.UTF_8);
		return translatable ? Component.m_237115_(text) : Component.m_237113_(text);
	}
}
