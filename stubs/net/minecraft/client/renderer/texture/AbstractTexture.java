// Stand-in for Minecraft's AbstractTexture.
package net.minecraft.client.renderer.texture;

import java.io.IOException;

import net.minecraft.server.packs.resources.ResourceManager;

public abstract class AbstractTexture implements AutoCloseable {
	private boolean closed;

	public abstract void m_6704_(ResourceManager manager) throws IOException;

	/**
	 * Only sets a flag, where Minecraft's also releases the GPU texture.
	 */
	@Override
	public void close() {
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}
}
