/*
 * On day 2, with a bed placed, waits until night progress reaches 0.41. Using the bed with a
 * pickaxe in hand must leave the player awake, while an empty hand puts them in it. Heartbeat and
 * breath must then play within 112 ticks, and day 3 must come five ticks later.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Sleep: no bed with tools on you; in bed at night the fall-asleep scene, then morning. */
class TmSleepTest extends TmDays {
	@Test
	void bedRulesSceneAndMorning() {
		begin();
		chat("/silence day 2");
		set(2, 64, 0, "minecraft:red_bed");
		assertTrue(until(() -> TmSchedule.nightProgress(2, state().getCycleTicks()) >= 0.41, 40000));
		// The hit aims at the top face of the bed block at 2, 64, 0, at the block centre in x and
		// z.
		BlockHitResult bed = new BlockHitResult(new Vec3(2.5, 64.5, 0.5), Direction.UP, new BlockPos(2, 64, 0), false);
		host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42427_));
		host.client.f_91074_.useItemOn(InteractionHand.MAIN_HAND, bed);
		assertFalse(host.player.m_5803_(), "kept out of bed with a pickaxe");

		// Emptying the hand lifts the tool rule, so the same click now puts the player in bed.
		host.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		host.client.f_91074_.useItemOn(InteractionHand.MAIN_HAND, bed);
		assertTrue(host.player.m_5803_());
		List<String> seen = during(112);
		assertTrue(has(seen, "sound: the_stalker:heartbeat") && has(seen, "sound: the_stalker:breath"), seen.toString());
		host.tick(5);
		assertEquals(3, state().getDay(), "slept to the morning");
	}
}
