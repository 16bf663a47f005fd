// Stand-in for Minecraft 1.21.1's Registry (Mojang names): entries by id, in the order added.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T entry) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration for " + id);
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public T get(ResourceLocation id) {
        // Unknown ids give null here for every registry; the game's block and item registries are
        // defaulted and give air.
        return byId.get(id);
    }

    public ResourceLocation getKey(T entry) {
        return ids.get(entry);
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }
}
