// Stand-in for Minecraft's TrapDoorBlock: a hatch that is open or shut.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class TrapDoorBlock extends Block {
    public TrapDoorBlock(Properties properties) {
        super(properties.m_60955_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Minecraft's trapdoor also has half, powered and waterlogged.
        builder.m_61104_(HorizontalDirectionalBlock.f_54117_, BlockStateProperties.f_61446_);
    }
}
