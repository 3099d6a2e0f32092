/*
 * Declares an unlit wall torch block: no collision, zero strength, and one facing property that
 * defaults to north.
 */
package net.mcreator.thestalker.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** An unlit wall torch; keeps the wall torch's horizontal facing so relighting can restore it. */
public class WallTorchoffBlock extends Block {
	public WallTorchoffBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60913_(0f, 0f).m_60910_().m_60955_());
		// The default faces north; the code that places the block can pass the lit torch's facing.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(BlockStateProperties.f_61374_, Direction.NORTH));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Only this property is declared, and it must be, because the constructor sets it on the
		// default state.
		builder.m_61104_(BlockStateProperties.f_61374_);
	}
}
