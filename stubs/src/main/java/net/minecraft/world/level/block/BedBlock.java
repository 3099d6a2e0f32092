// Stand-in for Minecraft's BedBlock: a bed facing one way; right-clicked on the server, the player tries to sleep in it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class BedBlock extends HorizontalDirectionalBlock {
    public BedBlock(Properties properties) {
        super(properties.m_60955_());
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.m_5776_()) return InteractionResult.CONSUME;
        player.startSleepInBed(pos);
        return InteractionResult.SUCCESS;
    }
}
