// Stand-in for Minecraft's ResourceManager: reads assets/<namespace>/<path> from the classpath.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
	public InputStream open(ResourceLocation location) throws FileNotFoundException {
		// Classpath only; Minecraft searches the loaded resource packs instead.
		InputStream in = ResourceManager.class.getResourceAsStream("/assets/" + location.getNamespace() + "/" + location.getPath());
		if (in == null)
			throw new FileNotFoundException(location.toString());
		return in;
	}
}
