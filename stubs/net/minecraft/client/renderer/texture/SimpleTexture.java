// Stand-in for Minecraft's SimpleTexture: an image read from one resource file.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class SimpleTexture extends AbstractTexture {
	private final ResourceLocation location;
	private BufferedImage image;

	public SimpleTexture(ResourceLocation location) {
		this.location = location;
	}

	public ResourceLocation getLocation() {
		return location;
	}

	public BufferedImage getImage() {
		return image;
	}

	/**
	 * Decodes the file with ImageIO and uploads nothing, where Minecraft's uploads a NativeImage
	 * to the GPU.
	 */
	@Override
	public void m_6704_(ResourceManager manager) throws IOException {
		try (InputStream in = manager.open(location)) {
			image = ImageIO.read(in);
		}
		if (image == null)
			throw new IOException("Not an image: " + location);
	}
}
