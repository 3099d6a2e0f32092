// Stand-in for Minecraft's SlabBlock: a half block (bottom, top or double).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SlabBlock extends Block {
    public SlabBlock(Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Registers only type; Minecraft's SlabBlock also has a waterlogged property.
        builder.m_61104_(BlockStateProperties.f_61397_);
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(BlockStateProperties.f_61397_)) {
            case BOTTOM -> m_49796_(0, 0, 0, 16, 8, 16);
            case TOP -> m_49796_(0, 8, 0, 16, 16, 16);
            default -> m_49796_(0, 0, 0, 16, 16, 16);
        };
    }
}
