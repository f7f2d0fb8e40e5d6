// Stand-in for PlayerAnimator's PlayerAnimationRegistry: reads assets/<namespace>/player_animation/<name>.json.
package dev.kosmx.playerAnim.minecraftApi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

public class PlayerAnimationRegistry {
	/** Null when no such animation file exists. */
	public static KeyframeAnimation getAnimation(ResourceLocation id) {
		// This reads and parses the file on every call, whereas the library loads the animations
		// once, on resource reload, and looks them up by id.
		try (InputStream in = PlayerAnimationRegistry.class
				.getResourceAsStream("/assets/" + id.getNamespace() + "/player_animation/" + id.getPath() + ".json")) {
			if (in == null)
				return null;
			JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			JsonObject emote = root.getAsJsonObject("emote");
			return new KeyframeAnimation(root.get("name").getAsString(), emote.get("beginTick").getAsInt(), emote.get("endTick").getAsInt(),
					emote.get("stopTick").getAsInt(), emote.get("isLoop").getAsBoolean());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
