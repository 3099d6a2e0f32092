// Stand-in for Minecraft's SkullBlock: a head that keeps its owner in a skull block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SkullBlock extends Block implements EntityBlock {
    public SkullBlock(Properties properties) {
        super(properties.m_60955_());
    }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new SkullBlockEntity(pos, state); }
}
