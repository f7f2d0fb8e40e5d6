// Stand-in for PlayerAnimator's PlayerAnimationFactory: layer factories that every client player's data is made from.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public class PlayerAnimationFactory {
	public static final FactoryHolder ANIMATION_DATA_FACTORY = new FactoryHolder();

	public interface DataFactory {
		IAnimation invoke(AbstractClientPlayer player);
	}

	public static class FactoryHolder {
		private final Map<ResourceLocation, DataFactory> factories = new LinkedHashMap<>();

		/** The priority orders the layers when they are drawn; nothing is drawn here. */
		public void registerFactory(ResourceLocation id, int priority, DataFactory factory) {
			factories.put(id, factory);
		}

		/** What the library does when a client player is made: each factory's layer, under its id. */
		public Map<ResourceLocation, IAnimation> createFor(AbstractClientPlayer player) {
			Map<ResourceLocation, IAnimation> data = new HashMap<>();
			factories.forEach((id, factory) -> data.put(id, factory.invoke(player)));
			return data;
		}
	}
}
