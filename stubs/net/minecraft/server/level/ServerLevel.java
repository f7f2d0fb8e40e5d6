// Stand-in for Minecraft's ServerLevel: the server's level, which adds, finds and ticks entities.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	public ServerLevel(MinecraftServer server) {
		super(false, server);
	}

	public Entity m_8791_(UUID uuid) {
		for (Entity e : entities.values())
			if (e.m_20148_().equals(uuid))
				return e;
		return null;
	}

	/**
	 * Always adds and returns true, where Minecraft's refuses an entity whose UUID is already
	 * present.
	 */
	public boolean m_7967_(Entity entity) {
		addEntity(entity);
		return true;
	}

	/** One game tick: every entity runs its base tick; discarded ones have left the level. */
	public void tick() {
		for (Entity e : getEntities())
			if (!e.isRemoved())
				e.m_6075_();
	}
}
