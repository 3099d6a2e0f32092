/*
 * Defines a block whose only added state is a FACING direction, which selects one of four
 * hand-built outline shapes. Placement, rotation and mirroring each rewrite FACING, and m_5940_
 * reads it back to pick its boxes, so any change of orientation also changes the outline.
 */
package net.mcreator.thestalker.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CameraBlock extends Block {

	public CameraBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(0.0F, 10.0F).m_60910_()
				.m_60955_().m_60924_((bs, br, bp) -> false));
		// The default state carries FACING = NORTH, so a state created without a placement context
		// still has a value to switch on.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
	}

	/**
	 * Reuses the direction property from HorizontalDirectionalBlock instead of defining a new one.
	 * m_7926_ must register it before any state can read or set it.
	 */
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

	@Override
	public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
		return true;
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
		return 0;
	}

	@Override
	public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Each case is a union of five boxes on the 0 to 16 grid: a 4 by 4 plate one unit thick
		// against one face, plus four smaller boxes stepping away from it. For example, NORTH has
		// its plate at z 15 to 16 and EAST at x 0 to 1. The default branch covers any value not
		// listed, and its plate sits at z 0 to 1.
		return switch (state.m_61143_(FACING)) {
			default -> Shapes.m_83124_(Block.m_49796_(6.5, 8.1, 3.2, 9.5, 11.1, 9.2),
					Block.m_49796_(6, 6, 0, 10, 10, 1),
					Block.m_49796_(7.3, 7.3, 1, 8.8, 8.8, 2.5),
					Block.m_49796_(7.3, 8.1, 1.7, 8.8, 9.6, 3.2),
					Block.m_49796_(7.3, 8.8, 2.5, 8.8, 10.3, 4));
			case EAST -> Shapes.m_83124_(Block.m_49796_(3.2, 8.1, 6.5, 9.2, 11.1, 9.5),
					Block.m_49796_(0, 6, 6, 1, 10, 10),
					Block.m_49796_(1, 7.3, 7.2, 2.5, 8.8, 8.7),
					Block.m_49796_(1.7, 8.1, 7.2, 3.2, 9.6, 8.7),
					Block.m_49796_(2.5, 8.8, 7.2, 4, 10.3, 8.7));
			case WEST -> Shapes.m_83124_(Block.m_49796_(6.8, 8.1, 6.5, 12.8, 11.1, 9.5),
					Block.m_49796_(15, 6, 6, 16, 10, 10),
					Block.m_49796_(13.5, 7.3, 7.3, 15, 8.8, 8.8),
					Block.m_49796_(12.8, 8.1, 7.3, 14.3, 9.6, 8.8),
					Block.m_49796_(12, 8.8, 7.3, 13.5, 10.3, 8.8));
			case NORTH -> Shapes.m_83124_(Block.m_49796_(6.5, 8.1, 6.8, 9.5, 11.1, 12.8),
					Block.m_49796_(6, 6, 15, 10, 10, 16),
					Block.m_49796_(7.2, 7.3, 13.5, 8.7, 8.8, 15),
					Block.m_49796_(7.2, 8.1, 12.8, 8.7, 9.6, 14.3),
					Block.m_49796_(7.2, 8.8, 12, 8.7, 10.3, 13.5));
		};
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		// Adding FACING here is what allows the constructor, m_5573_, m_6843_ and m_5940_ to set
		// and read it.
		builder.m_61104_(FACING);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// Starts from the parent's placement state and overwrites FACING with
		// context.m_8125_().m_122424_(), so the outline depends on how the block was placed.
		return super.m_5573_(context).m_61124_(FACING, context.m_8125_().m_122424_());
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rot) {
		// Passes the current FACING through rot and stores the result; FACING is the only added
		// property, so nothing else needs rotating.
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		// Mirroring is applied as the rotation that mirrorIn derives from the current FACING.
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}

}
