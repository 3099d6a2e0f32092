/*
 * Builds a hollow frame of one block at x = 3 and uses the held item on it, expecting only fire
 * inside and no filled interior. It then places a block under the player, lets 300 ticks pass, and
 * expects the player's dimension to equal a fixed Level key and the border subtitle to have been
 * shown. Blocks are read and written straight through the server level.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.GameTest;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** No portal lights and no one leaves the overworld for another mod's or the game's dimensions. */
class TmBordersTest extends GameTest {
	/**
	 * Writes straight into the server level with no player action, so building the frame triggers
	 * none of the use handling the test is about.
	 */
	private static void set(int x, int y, int z, Block block) {
		host.server.m_129783_().m_46597_(new BlockPos(x, y, z), block.m_49966_());
	}

	private static Block at(int x, int y, int z) {
		return host.server.m_129783_().m_8055_(new BlockPos(x, y, z)).m_60734_();
	}

	@Test
	void portalsStayDarkAndTravelIsRefused() {
		// A cell is set only when z or y lies on an edge of z -1..2 and y 64..68, which leaves a
		// 2-wide, 3-high hole at z 0..1, y 65..67.
		for (int z = -1; z <= 2; z++)
			for (int y = 64; y <= 68; y++)
				if (z == -1 || z == 2 || y == 64 || y == 68)
					set(3, y, z, Blocks.f_50080_);
		host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42409_));
		// The click hits the top face of the bottom frame block at (3, 64, 0), so whatever the
		// item makes lands at (3, 65, 0), the lowest cell of the hole.
		host.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(3.5, 65, 0.5), Direction.UP, new BlockPos(3, 64, 0), false));
		assertEquals(Blocks.f_50083_, at(3, 65, 0), "only fire, no portal");
		// A higher cell one step over must keep its block, so nothing beyond the single fire block
		// filled the hole.
		assertEquals(Blocks.f_50016_, at(3, 66, 1));

		set(0, 64, 0, Blocks.f_50142_);
		host.player.m_6021_(0.5, 64, 0.5);
		// The 300 ticks give the placed block time to act on the player, and every message
		// meanwhile is gathered so the border subtitle can be found.
		List<String> seen = seenDuring(() -> host.tick(300));
		assertEquals(Level.f_46428_, host.player.m_9236_().m_46472_());
		assertTrue(has(seen, "subtitle: msg.the_stalker.tm.border"));
	}
}
