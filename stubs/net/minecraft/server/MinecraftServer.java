// Stand-in for Minecraft's MinecraftServer: one level, its commands with their log, and its connections.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.network.ServerConnectionListener;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer implements CommandSource {
	public final List<String> commandLog = new ArrayList<>();
	private final Commands commands = new Commands(commandLog);
	private final ServerConnectionListener connection = new ServerConnectionListener();
	private final ServerLevel level = new ServerLevel(this);

	public Commands m_129892_() {
		return commands;
	}

	public ServerConnectionListener m_129919_() {
		return connection;
	}

	public ServerLevel overworld() {
		return level;
	}

	/** The server console: no entity, permission level 4. */
	public CommandSourceStack createCommandSourceStack() {
		// The source sits at the origin, where Minecraft's sits at the level's spawn point.
		return new CommandSourceStack(this, new Vec3(0, 0, 0), Vec2.f_82462_, level, 4, "Server", Component.m_237113_("Server"), this, null);
	}

	/**
	 * Drops the message, where Minecraft's writes it to the server log.
	 */
	@Override
	public void m_213846_(Component message) {
	}

	@Override
	public boolean m_6999_() {
		return true;
	}

	@Override
	public boolean m_7028_() {
		return true;
	}

	@Override
	public boolean m_6102_() {
		return true;
	}
}
