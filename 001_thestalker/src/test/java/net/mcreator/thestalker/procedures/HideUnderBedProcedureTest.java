/*
 * Runs the bed hiding cycle on one game, then the bed channel's version check on a second game.
 * The player stands at z 1.5, looking down at a red bed at z 3. After m_20260_(true), a use of the
 * bed sets IsHidingUnderBed and lowers the player. The same call on the client player, followed by
 * an empty right-click, ends the hiding and puts the player back at y 64 or above.
 */
package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Hiding under a bed and getting out; the client sees its own hiding state; a look alone leaves the floor as it is. */
class HideUnderBedProcedureTest extends SceneGame {
	@Test
	void hideThenGetOut() {
		set(0, 64, 3, "minecraft:red_bed");
		place(0.5, 64, 1.5, 0f, 30f);
		// Read before any tick, so the check after the look compares against the floor as it was.
		String floor = id(0, 63, 3);
		assertTrue(has(seenDuring(() -> host.tick(2)), "actionbar: gui.the_stalker.bed.hide"));
		assertEquals(floor, id(0, 63, 3), "looking at the bed leaves its floor alone");
		host.player.m_20260_(true);
		host.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(0.5, 64.5, 3), Direction.NORTH, new BlockPos(0, 64, 3), false));
		assertTrue(host.player.getPersistentData().m_128471_("IsHidingUnderBed"));
		// Compared within 0.01, so any y from 63.51 to 63.53 passes, about half a block below the
		// bed's y 64.
		assertEquals(63.52, host.player.m_20186_(), 0.01);
		List<String> seen = seenDuring(() -> host.tick(3));
		assertTrue(has(seen, "actionbar: gui.the_stalker.bed.out"), seen.toString());
		assertFalse(has(seen, "actionbar: gui.the_stalker.bed.hide"), seen.toString());
		// Read from host.client.f_91074_, the client's own player, so this holds only if the
		// hiding state has reached the client.
		assertEquals(Pose.SWIMMING, host.client.f_91074_.m_20089_());

		host.client.f_91074_.m_20260_(true);
		host.client.f_91074_.rightClickEmpty(InteractionHand.MAIN_HAND);
		host.tick(2);
		assertFalse(host.player.getPersistentData().m_128471_("IsHidingUnderBed"));
		assertTrue(host.player.m_20186_() >= 64, "out beside the bed: " + host.player.m_20182_());
	}

	@Test
	void peerWithAnotherBedChannelVersionIsRefusedAtTheFirstLogin() throws Exception { // the channel is up when the game starts
		// The peer game runs in gameDir/peer with the channel property set to 2, and its output
		// must contain the refusal.
		String out = runGame(List.of("-Dstandin.peer.the_stalker:hide_under_bed_network=2"), gameDir.resolve("peer"));
		assertTrue(out.contains("Connection refused: channel the_stalker:hide_under_bed_network refuses version 2"), out);
	}
}
