// Stand-in for Minecraft's DoorBlock: a two-block door with facing, open, hinge and half; right-clicked, it opens or closes.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DoorBlock extends Block {
    public static final DirectionProperty f_52726_ = BlockStateProperties.f_61374_;
    public static final DirectionProperty FACING = f_52726_;
    public static final BooleanProperty f_52727_ = BlockStateProperties.f_61446_;
    public static final BooleanProperty OPEN = f_52727_;
    public static final EnumProperty<DoorHingeSide> f_52728_ = BlockStateProperties.f_61394_;
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = BlockStateProperties.f_61401_;
    public static final EnumProperty<DoubleBlockHalf> HALF = f_52730_;

    public DoorBlock(Properties properties) {
        super(properties.m_60955_());
        m_49959_(m_49966_().m_61124_(f_52730_, DoubleBlockHalf.LOWER));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // No powered property here, unlike Minecraft's door, which also keeps one for redstone.
        builder.m_61104_(f_52726_, f_52727_, f_52728_, f_52730_);
    }

    /** Both halves turn on the server; the client reads the server's level. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.m_5776_()) {
            boolean open = !state.m_61143_(f_52727_);
            BlockPos other = state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
            // Only the block states change: no sound plays and no game event fires, unlike
            // Minecraft's door.
            level.m_7731_(pos, state.m_61124_(f_52727_, open), 10);
            if (level.m_8055_(other).m_60713_(this)) level.m_7731_(other, level.m_8055_(other).m_61124_(f_52727_, open), 10);
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }

    /** A 3/16 panel on the side the door stands on (turned when open). */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction side = state.m_61143_(f_52726_);
        if (state.m_61143_(f_52727_))
            side = state.m_61143_(f_52728_) == DoorHingeSide.RIGHT ? side.m_122428_() : side.m_122427_();
        return switch (side) {
            case NORTH -> m_49796_(0, 0, 13, 16, 16, 16);
            case SOUTH -> m_49796_(0, 0, 0, 16, 16, 3);
            case WEST -> m_49796_(13, 0, 0, 16, 16, 16);
            default -> m_49796_(0, 0, 0, 3, 16, 16);
        };
    }
}
