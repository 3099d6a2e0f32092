package net.mcreator.thestalker.item;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;

import net.mcreator.thestalker.block.BarricadeBlockBlock;
import net.mcreator.thestalker.init.TheStalkerModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BarricadeItem extends Item {
	public BarricadeItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Level level = context.m_43725_();
		if (level.m_5776_())
			return InteractionResult.SUCCESS;

		BlockPos start = context.m_8083_();
		BlockState clickedState = level.m_8055_(start);
		Block clickedBlock = clickedState.m_60734_();

		// Only glass, stained glass or iron bars start a fill. Anything else returns PASS so other
		// handling can still act.
		if (!(clickedBlock instanceof GlassBlock)
				&& !(clickedBlock instanceof StainedGlassBlock)
				&& !(clickedBlock instanceof IronBarsBlock)) {
			return InteractionResult.PASS;
		}

		// Use the face that was clicked
		Direction face = context.m_43719_();
		// Barricades are never placed straight up or down. A top or bottom click takes the side
		// facing the player instead, as a side click would.
		if (face == Direction.UP || face == Direction.DOWN)
			face = context.m_43723_().m_6350_().m_122424_(); // fallback if clicked top or bottom

		// BFS to find connected blocks
		HashSet<BlockPos> visited = new HashSet<>();
		Queue<BlockPos> queue = new LinkedList<>();
		queue.add(start);

		int placed = 0;

		// The walk spreads only through glass or bar blocks, and only within the plane across the
		// face. So it covers a whole pane wall but never moves toward or away from the face.
		while (!queue.isEmpty()) {
			BlockPos pos = queue.poll();
			// Neighbours are queued without checks, so duplicates are dropped here. A position is
			// handled at most once.
			if (!visited.add(pos))
				continue;

			BlockState state = level.m_8055_(pos);
			Block block = state.m_60734_();

			if (block instanceof GlassBlock
					|| block instanceof StainedGlassBlock
					|| block instanceof IronBarsBlock) {

				BlockPos front = pos.m_121945_(face);
				// An occupied cell in front is skipped, but the walk still continues through the
				// glass behind it.
				if (level.m_8055_(front).m_60795_()) {
					BlockState placedState = TheStalkerModBlocks.BARRICADE_BLOCK.get().m_49966_()
							.m_61124_(BarricadeBlockBlock.FACING, face);

					if (level.m_7731_(front, placedState, 3))
						placed++;
				}

				// Expand BFS based on row or column
				if (face == Direction.NORTH || face == Direction.SOUTH) {
					// remove z-axis, keep x and y
					queue.add(pos.m_122029_());
					queue.add(pos.m_122024_());
					queue.add(pos.m_7494_());
					queue.add(pos.m_7495_());
				} else {
					// remove x-axis, keep z and y
					queue.add(pos.m_122012_());
					queue.add(pos.m_122019_());
					queue.add(pos.m_7494_());
					queue.add(pos.m_7495_());
				}

			}
		}

		// One item is used per click no matter how many barricades go up. For example, 12 placed
		// costs 1, unless f_35937_ is set.
		if (placed > 0) {
			level.m_5594_(null, start, SoundEvents.f_12635_, SoundSource.BLOCKS, 1, 1);
			if (!context.m_43723_().m_150110_().f_35937_)
				context.m_43722_().m_41774_(1);
			return InteractionResult.SUCCESS;
		}

		// FAIL means glass was clicked but every cell in front was occupied or the set was
		// refused.
		return InteractionResult.FAIL;
	}
}
