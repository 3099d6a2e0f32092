// Stand-in for Minecraft's BlockState: a block with values for its properties (one object per combination).
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Block m_60734_() { return block; }

    public Block getBlock() { return m_60734_(); }

    public boolean m_60713_(Block other) { return block == other; }

    public boolean is(Block other) { return m_60713_(other); }

    /** Tag membership, decided from the block's registry id. */
    public boolean m_204336_(TagKey<Block> tag) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        if (id == null) return false;
        String p = id.m_135815_();
        // Membership comes from the block id against fixed patterns for eight tag names, and any
        // other tag is false; Minecraft reads loaded tag data.
        return switch (tag.f_203868_().m_135815_()) {
            case "slabs" -> p.endsWith("_slab");
            case "leaves" -> p.endsWith("_leaves");
            case "beds" -> p.endsWith("_bed");
            case "doors" -> p.endsWith("_door");
            case "logs" -> p.endsWith("_log") || p.endsWith("_wood") || p.endsWith("_stem") || p.endsWith("_hyphae");
            case "impermeable" -> p.equals("glass") || p.endsWith("_stained_glass") || p.equals("tinted_glass");
            case "base_stone_overworld" -> p.matches("stone|granite|diorite|andesite|tuff|deepslate");
            case "animals_spawnable_on" -> p.equals("grass_block");
            default -> false;
        };
    }

    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }

    public boolean hasProperty(Property<?> property) { return m_61138_(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        return (T) v;
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) { return m_61143_(property); }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return block.f_49792_.state(changed);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) { return m_61124_(property, value); }

    public boolean m_60795_() { return block.properties.isAir; }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return block.m_5940_(this, level, pos, null); }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return block.m_5939_(this, level, pos, null); }

    /**
     * The face and the level are ignored: this is true only for a full collision shape. Minecraft
     * checks the face's support shape, so a bottom slab is sturdy on its down face there but not
     * here.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return Block.isShapeFullBlock(m_60812_(level, pos)); }

    public boolean m_60815_() { return block.properties.canOcclude; }

    public boolean m_60804_(BlockGetter level, BlockPos pos) { return m_60815_() && Block.isShapeFullBlock(getShape(level, pos)); }

    public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) { return block.properties.isRedstoneConductor.test(this, level, pos); }

    public FluidState m_60819_() { return block.m_5888_(this); }

    public boolean m_155947_() { return block instanceof EntityBlock; }

    public boolean m_280296_() { return !m_60795_() && block.properties.hasCollision; }

    public BlockState m_60717_(Rotation rotation) { return block.m_6843_(this, rotation); }

    public int lightEmission() { return block.properties.lightEmission.applyAsInt(this); }

    public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        return "Block{" + id + "}" + (values.isEmpty() ? "" : values.toString());
    }
}
