// Stand-in for Forge's RegisterEvent: fired once per registry, to fill it.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
	private final IForgeRegistry<?> registry;

	public RegisterEvent(IForgeRegistry<?> registry) {
		this.registry = registry;
	}

	public ResourceKey<?> getRegistryKey() {
		return registry.getRegistryKey();
	}

	/**
	 * Takes no registry key, unlike Forge's, so nothing checks the value's kind.
	 */
	@SuppressWarnings("unchecked")
	public <T> void register(ResourceLocation id, T value) {
		((IForgeRegistry<T>) registry).register(id, value);
	}
}
