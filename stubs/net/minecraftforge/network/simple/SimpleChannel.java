// Stand-in for Forge's SimpleChannel: encodes a message into a FriendlyByteBuf, decodes it at the other end of the
// connection and runs its handler there.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
	private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		void receive(FriendlyByteBuf buffer) {
			M message = decoder.apply(buffer);
			NetworkEvent.Context context = new NetworkEvent.Context();
			handler.accept(message, () -> context);
		}
	}

	private final ResourceLocation name;
	private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
	private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		Codec<M> codec = new Codec<>(index, encoder, decoder, handler);
		if (byIndex.putIfAbsent(index, codec) != null || byType.putIfAbsent(type, codec) != null)
			throw new IllegalStateException("Message registered twice on " + name + ": " + type.getName());
	}

	public boolean isRegistered(Class<?> type) {
		return byType.containsKey(type);
	}

	@SuppressWarnings("unchecked")
	public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
		Codec<M> codec = (Codec<M>) byType.get(message.getClass());
		if (codec == null)
			throw new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass().getName());
		if (!connection.m_129536_())
			return;
		FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
		buffer.writeByte(codec.index());
		codec.encoder().accept(message, buffer);
		// Decoding and the handler both run here on the sending thread, and direction is never
		// read, whereas Forge writes the packet to the connection.
		byIndex.get(buffer.readByte() & 0xFF).receive(buffer);
	}
}
