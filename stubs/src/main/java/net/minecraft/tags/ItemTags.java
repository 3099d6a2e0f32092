// Stand-in for Minecraft's ItemTags: the item tag keys the mods test (just the keys).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags {
    private static final ResourceKey<Registry<Item>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("minecraft", "item"));
    public static final TagKey<Item> f_13182_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", "logs"));
}
