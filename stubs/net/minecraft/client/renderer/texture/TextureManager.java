// Stand-in for Minecraft's TextureManager: textures by location, in a private map.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
	private final Map<ResourceLocation, AbstractTexture> f_118464_ = new HashMap<>();

	/**
	 * An unknown location gives null, where Minecraft's makes and loads a SimpleTexture for it.
	 */
	public AbstractTexture getTexture(ResourceLocation location) {
		return f_118464_.get(location);
	}

	public void m_118495_(ResourceLocation location, AbstractTexture texture) {
		f_118464_.put(location, texture);
	}

	public void m_118513_(ResourceLocation location) {
		AbstractTexture old = f_118464_.remove(location);
		if (old != null)
			old.close();
	}
}
