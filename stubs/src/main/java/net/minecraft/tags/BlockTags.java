// Stand-in for Minecraft's BlockTags: the block tag keys the mods test (just the keys).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Each of the eight keys pairs the minecraft block registry key with a minecraft tag id, built
 * once when the class loads.
 */
public class BlockTags {
    private static final ResourceKey<Registry<Block>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("minecraft", "block"));
    public static final TagKey<Block> f_13031_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", "slabs"));
    public static final TagKey<Block> f_13035_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", "leaves"));
    public static final TagKey<Block> f_13038_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", "beds"));
    public static final TagKey<Block> f_13049_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", "impermeable"));
    public static final TagKey<Block> f_13061_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", "base_stone_overworld"));
    public static final TagKey<Block> f_13103_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", "doors"));
    public static final TagKey<Block> f_13106_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", "logs"));
    public static final TagKey<Block> f_184228_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", "animals_spawnable_on"));
}
