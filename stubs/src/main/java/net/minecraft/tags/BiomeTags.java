// Stand-in for Minecraft's BiomeTags: the worldgen/biome tag keys the mods test (just the keys).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/**
 * Each key pairs the worldgen/biome registry with a minecraft tag id.
 */
public class BiomeTags {
    private static final ResourceKey<Registry<Biome>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("minecraft", "worldgen/biome"));
    public static final TagKey<Biome> f_207609_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", "is_taiga"));
    public static final TagKey<Biome> f_207610_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", "is_jungle"));
    public static final TagKey<Biome> f_207611_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", "is_forest"));
    public static final TagKey<Biome> f_215816_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", "is_savanna"));
}
