// Stand-in for Minecraft's TagKey: a tag named by registry and id (membership is decided by the block/item side).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public ResourceLocation f_203868_() { return location; }

    public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
