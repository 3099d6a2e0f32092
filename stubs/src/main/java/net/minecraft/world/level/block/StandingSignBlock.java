// Stand-in for Minecraft's StandingSignBlock: a sign that keeps its text in a sign block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StandingSignBlock extends Block implements EntityBlock {
    public StandingSignBlock(Properties properties) {
        super(properties.m_60910_());
    }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new SignBlockEntity(pos, state); }
}
