// Stand-in for Minecraft's LiquidBlock: a water source a ray passes unless it looks for fluids; a bucket takes it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LiquidBlock extends Block implements BucketPickup {
    public LiquidBlock(Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83040_(); }

    @Override
    public FluidState m_5888_(BlockState state) { return Fluids.f_76193_.m_76145_(); }

    @Override
    public ItemStack m_142598_(LevelAccessor level, BlockPos pos, BlockState state) {
        // This stub always removes the block and returns the item, unlike Minecraft, which returns
        // an empty stack unless the liquid is a source.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 11);
        return new ItemStack(Items.f_42447_);
    }
}
