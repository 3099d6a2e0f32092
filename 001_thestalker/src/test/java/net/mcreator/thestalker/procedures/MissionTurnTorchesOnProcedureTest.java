/*
 * Sets a torch, a wall torch and a fire around the player, then runs /torchesevent twice. The
 * first run must swap both torches for their off blocks, clear the fire and draw the main mission
 * text. Relighting both torches with light() must ring the bell and restore them. The second run
 * is left alone until its timer runs out, after which the pay text must appear and stay.
 */
package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** /torchesevent: torches go out, fire too; relit in time the bell rings, else the timer runs out and its failure shows five seconds (director off). */
class MissionTurnTorchesOnProcedureTest extends SceneGame {
	@RegisterExtension
	static BeforeAllCallback off = directorOff();

	/**
	 * Puts Items.f_42409_ in the main hand and uses it on the top face of the block at x y z.
	 * Returns only what was seen during that single use.
	 */
	static List<String> light(int x, int y, int z) {
		BlockPos pos = new BlockPos(x, y, z);
		host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42409_));
		return seenDuring(() -> host.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)));
	}

	@Test
	void relitInTimeAndRunningOut() {
		place(0.5, 64, 0.5, 0f, 0f);
		set(3, 64, 0, "minecraft:torch");
		set(0, 65, 3, "minecraft:wall_torch");
		set(-3, 64, 0, "minecraft:fire");
		List<String> seen = chat("/torchesevent");
		assertTrue(has(seen, "chat: msg.the_stalker.mission_torch.start") && has(seen, "chat: msg.the_stalker.mission_torch.ok"), seen.toString());
		assertEquals("the_stalker:torch_off", id(3, 64, 0));
		assertEquals("the_stalker:wall_torchoff", id(0, 65, 3));
		assertEquals("minecraft:air", id(-3, 64, 0));
		host.tick(1);
		assertTrue(has(host.client.lastFrame, "msg.the_stalker.mission_torch.main"), host.client.lastFrame.toString());

		light(3, 64, 0);
		// The bell is checked only on the second light, the one that leaves no torch off.
		seen = light(0, 65, 3);
		assertTrue(has(seen, "sound: minecraft:block.bell.use"), seen.toString());
		assertEquals("minecraft:torch", id(3, 64, 0));
		assertEquals("minecraft:wall_torch", id(0, 65, 3));

		chat("/torchesevent");
		// 1150 ticks is 57.5 s, so the mission text must still be up. The next 51 ticks bring the
		// total to 1201, just past 60 s, where the bell and the pay text must come.
		host.tick(1150);
		assertTrue(has(host.client.lastFrame, "msg.the_stalker.mission_torch.main"), "the timer counts server ticks only");
		seen = seenDuring(() -> host.tick(51));
		assertTrue(has(seen, "sound: minecraft:block.bell.use") && has(seen, "draw: msg.the_stalker.mission_torch.pay"), seen.toString());
		// 60 more ticks is 3 s, still inside the five seconds the failure stays on screen.
		host.tick(60);
		assertTrue(has(host.client.lastFrame, "msg.the_stalker.mission_torch.pay"), "the failure shows its five seconds");
		// The torch at 3 64 0 is off again, so the second run put it out once more.
		assertEquals("the_stalker:torch_off", id(3, 64, 0));
	}
}
