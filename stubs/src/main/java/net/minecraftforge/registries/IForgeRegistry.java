// Stand-in for Forge's IForgeRegistry: ids to objects of one kind.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    /** Null for an unknown id. */
    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation key);

    boolean containsValue(V value);

    Collection<V> getValues();

    java.util.Set<ResourceLocation> getKeys();

    void register(ResourceLocation key, V value);
}
