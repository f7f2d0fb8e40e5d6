// Stand-in for Forge's IForgeRegistry: ids to objects of one kind.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
	ResourceKey<Registry<T>> getRegistryKey();

	T getValue(ResourceLocation id);

	ResourceLocation getKey(T value);

	Map<ResourceLocation, T> getEntries();

	void register(ResourceLocation id, T value);

	static <T> IForgeRegistry<T> create(String name) {
		ResourceKey<Registry<T>> key = ResourceKey.createRegistryKey(new ResourceLocation(name));
		Map<ResourceLocation, T> entries = new LinkedHashMap<>();
		return new IForgeRegistry<>() {
			@Override
			public ResourceKey<Registry<T>> getRegistryKey() {
				return key;
			}

			@Override
			public T getValue(ResourceLocation id) {
				return entries.get(id);
			}

			@Override
			public ResourceLocation getKey(T value) {
				for (Map.Entry<ResourceLocation, T> e : entries.entrySet())
					if (e.getValue() == value)
						return e.getKey();
				return null;
			}

			// Gives a read-only map keyed by id, whereas Forge's getEntries gives a set of entries
			// keyed by ResourceKey.
			@Override
			public Map<ResourceLocation, T> getEntries() {
				return Collections.unmodifiableMap(entries);
			}

			@Override
			public void register(ResourceLocation id, T value) {
				if (entries.putIfAbsent(id, value) != null)
					throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
			}
		};
	}
}
