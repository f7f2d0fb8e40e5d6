// Stand-in for Minecraft's ServerPlayer: a player on the server, with its permission level and the messages it was sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
	public final List<String> messages = new ArrayList<>();
	private final int permissionLevel;

	public ServerPlayer(ServerLevel level, String name, int permissionLevel) {
		super(level, name);
		this.permissionLevel = permissionLevel;
	}

	@Override
	protected int getPermissionLevel() {
		return permissionLevel;
	}

	/**
	 * Keeps the translated text in messages, where Minecraft's sends the component to the client.
	 */
	@Override
	public void m_213846_(Component message) {
		messages.add(message.getString());
	}
}
