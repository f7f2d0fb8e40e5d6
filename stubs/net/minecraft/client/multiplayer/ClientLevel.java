// Stand-in for Minecraft's ClientLevel: the client's copy of the level, entities by id.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel() {
		super(true, null);
	}

	public Entity m_6815_(int id) {
		return entities.get(id);
	}
}
