package net.mcreator.thestalker.tm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Losses applied around every player of a level. Level 2 fells trees,
 * level 4 opens doors, puts out torches and shifts container contents,
 * level 5 resets crops.
 *
 * The block changes are spread over ticks in batches instead of all at once.
 */
public final class TmLoss {

	private TmLoss() {
	}

	// blocks handled per tick
	private static final int PER_TICK = 120;

	public static void apply(ServerLevel level, int loss) {
		// Each player scans around themselves. Overlapping areas yield the same positions twice,
		// which is why the queued actions re-read the block state; things to disturb are taken once.
		Set<BlockPos> taken = new HashSet<>();
		for (ServerPlayer player : level.m_6907_()) {
			switch (loss) {
				case 2 -> fellTrees(level, player);
				case 4 -> disturbThings(level, player, taken);
				case 5 -> ruinCrops(level, player);
			}
		}
		TheStalkerMod.LOGGER.info("tm: потеря уровня {} применена", loss);
	}

	/** removes the logs that stand on another log and have leaves above them, leaving the stumps,
	 * then keeps the nearby leaves from decaying */
	private static void fellTrees(ServerLevel level, ServerPlayer player) {
		// The box is 81 × 81 × 29 columns and layers, about 190,000 block reads per player, all
		// done in this tick. Only the writes are spread out.
		List<BlockPos> found = scan(level, player, 40, -6, 22, s -> s.m_204336_(BlockTags.f_13106_));
		List<BlockPos> marked = new ArrayList<>();
		for (BlockPos pos : found) {
			// All logs are chosen before any is removed. Removing them one by one would leave the
			// next log up with air under it, and it would be skipped.
			if (!level.m_8055_(pos.m_7495_()).m_204336_(BlockTags.f_13106_))
				continue; // the bottom log stays as a stump
			if (!hasLeavesAbove(level, pos)) // only trunks with a crown
				continue;
			marked.add(pos);
		}
		// Flag 2 updates clients only, without neighbour updates.
		queue(level, marked, pos -> level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2));
		// This queue also starts at delay 1, so leaf batches run in the same ticks as log batches
		// rather than after them.
		keepLeaves(level, player);
	}

	/** marks the leaves around the player as persistent so the crowns stay where they are */
	private static void keepLeaves(ServerLevel level, ServerPlayer player) {
		// This reaches two blocks higher than the log scan (24 against 22), so crowns above the
		// topmost logs are covered.
		List<BlockPos> spots = scan(level, player, 40, -6, 24, s -> s.m_204336_(BlockTags.f_13035_));
		queue(level, spots, pos -> {
			BlockState state = level.m_8055_(pos);
			if (!state.m_204336_(BlockTags.f_13035_))
				return; // no longer leaves
			if (state.m_61138_(LeavesBlock.f_54419_))
				level.m_7731_(pos, state.m_61124_(LeavesBlock.f_54419_, true), 2);
		});
	}

	/** leaves within 8 blocks straight above, with only air or logs in between */
	private static boolean hasLeavesAbove(ServerLevel level, BlockPos pos) {
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		for (int dy = 1; dy <= 8; dy++) {
			cursor.m_122178_(pos.m_123341_(), pos.m_123342_() + dy, pos.m_123343_());
			// An unloaded block above counts as no crown.
			if (!level.m_46749_(cursor))
				return false;
			BlockState state = level.m_8055_(cursor);
			if (state.m_204336_(BlockTags.f_13035_))
				return true;
			if (!state.m_60795_() && !state.m_204336_(BlockTags.f_13106_))
				return false; // anything else in the way ends the search
		}
		return false;
	}

	/** opens doors, puts out every other torch and shifts the contents of chests by one slot */
	private static void disturbThings(ServerLevel level, ServerPlayer player, Set<BlockPos> taken) {
		List<BlockPos> found = scan(level, player, 20, -4, 8, s ->
				s.m_60734_() instanceof DoorBlock || s.m_60713_(Blocks.f_50081_)
						|| s.m_60713_(Blocks.f_50082_) || s.m_60734_() instanceof ChestBlock);
		List<BlockPos> near = new ArrayList<>(found);
		near.removeIf(pos -> !taken.add(pos));
		// A one-element array lets the lambda keep a count. The count runs across all batches in
		// scan order, so the first, third, fifth… torch found is removed.
		final int[] torch = {0};
		queue(level, near, pos -> {
			BlockState state = level.m_8055_(pos);
			if (state.m_60734_() instanceof DoorBlock && state.m_61138_(BlockStateProperties.f_61446_)) {
				// Both door halves are found by the scan and each is set open separately, with
				// flag 3 so neighbours and clients are updated.
				level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61446_, true), 3);
			} else if (state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_)) {
				// only every other torch
				if (torch[0]++ % 2 == 0)
					level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
			} else {
				// Whatever is left here matched as a chest when scanned. Shuffle re-checks for a
				// container with at least two slots.
				shuffle(level, pos);
			}
		});
	}

	/** every crop is set back to age 0 */
	private static void ruinCrops(ServerLevel level, ServerPlayer player) {
		// The age property is checked at scan time and again when the batch runs, since the block
		// may have changed in between.
		List<BlockPos> crops = scan(level, player, 24, -4, 6, s -> s.m_60734_() instanceof CropBlock && s.m_61138_(CropBlock.f_52244_));
		queue(level, crops, pos -> {
			BlockState state = level.m_8055_(pos);
			if (state.m_61138_(CropBlock.f_52244_))
				level.m_7731_(pos, state.m_61124_(CropBlock.f_52244_, 0), 3);
		});
	}

	/** shifts every slot one place forward, the last one going to the first */
	private static void shuffle(ServerLevel level, BlockPos pos) {
		BlockEntity be = level.m_7702_(pos);
		if (be instanceof Container container && container.m_6643_() >= 2) {
			int size = container.m_6643_();
			ItemStack last = container.m_8020_(size - 1);
			// This walks from the end so each slot is read before it is overwritten. Slots [a, b,
			// c] become [c, a, b].
			for (int i = size - 1; i > 0; i--)
				container.m_6836_(i, container.m_8020_(i - 1));
			container.m_6836_(0, last);
			// Marks the block entity changed so the rotated contents are saved.
			be.m_6596_();
		}
	}

	/** finds loaded blocks near the player that match a predicate */
	private static List<BlockPos> scan(ServerLevel level, ServerPlayer player, int radius, int down, int up,
			Predicate<BlockState> match) {
		List<BlockPos> found = new ArrayList<>();
		BlockPos center = player.m_20183_();
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		for (int dx = -radius; dx <= radius; dx++)
			for (int dz = -radius; dz <= radius; dz++)
				for (int dy = down; dy <= up; dy++) {
					cursor.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
					if (!level.m_46749_(cursor))
						continue;
					if (match.test(level.m_8055_(cursor)))
						found.add(cursor.m_7949_());
				}
		return found;
	}

	/** runs the action in batches of PER_TICK positions, one batch per tick */
	private static void queue(ServerLevel level, List<BlockPos> all, Consumer<BlockPos> action) {
		for (int start = 0; start < all.size(); start += PER_TICK) {
			// Each batch is copied so it no longer depends on the full list. For 250 positions the
			// batches are 120, 120 and 10, run at delays 1, 2 and 3.
			List<BlockPos> batch = new ArrayList<>(all.subList(start, Math.min(start + PER_TICK, all.size())));
			int delay = start / PER_TICK + 1;
			TheStalkerMod.queueServerWork(delay, () -> {
				for (BlockPos pos : batch)
					action.accept(pos);
			});
		}
	}
}
