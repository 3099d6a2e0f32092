/*
 * A birch log written straight into the world and broken by the player raises the kept
 * TmEarnedLogs count to 1. The player then places a birch log from the hand on the same spot and
 * breaks it. The cell really turns to air, yet the count must stay at 1.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/** Broken logs count toward the goals; a log the player placed himself does not. */
class TmEarnedTest extends TmDays {
	@Test
	void ownPlacedLogIsNotEarned() {
		begin();
		set(3, 64, 0, "minecraft:birch_log");
		host.player.breakBlock(new BlockPos(3, 64, 0));
		assertEquals(1, kept().m_128451_("TmEarnedLogs"));

		host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("minecraft:birch_log"))));
		// The hit is on the top face of (3, 63, 0), so the new log lands at (3, 64, 0), the cell
		// just cleared.
		host.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(3.5, 64, 0.5), Direction.UP, new BlockPos(3, 63, 0), false));
		assertEquals("minecraft:birch_log", at(3, 64, 0));
		host.player.breakBlock(new BlockPos(3, 64, 0));
		assertEquals("minecraft:air", at(3, 64, 0));
		assertEquals(1, kept().m_128451_("TmEarnedLogs"));
	}
}
