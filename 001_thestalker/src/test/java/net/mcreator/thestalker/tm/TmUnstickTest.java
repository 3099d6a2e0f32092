/*
 * Places a red bed at (0, 64, 3) and uses it with m_20260_ set true until IsHidingUnderBed is on,
 * then runs /silence unstick with m_20260_ false and checks that the flag and every HideUnderBed
 * key are gone and that m_20186_ is at least 64.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Unsticking a player hidden under a bed takes him out from under it. */
class TmUnstickTest extends TmDays {
	@Test
	void unstickTakesThePlayerOutFromUnderTheBed() {
		begin();
		set(0, 64, 3, "minecraft:red_bed");
		host.player.m_6021_(0.5, 64, 1.5);
		host.player.m_20260_(true);
		// The hit names the bed block itself and its north face; this use must set the flag, or
		// the unstick checks below would prove nothing.
		host.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(0.5, 64.5, 3), Direction.NORTH, new BlockPos(0, 64, 3), false));
		assertTrue(host.player.getPersistentData().m_128471_("IsHidingUnderBed"));
		host.player.m_20260_(false);
		chat("/silence unstick");
		assertFalse(host.player.getPersistentData().m_128471_("IsHidingUnderBed"));
		assertTrue(host.player.m_20186_() >= 64, "out beside the bed: " + host.player.m_20182_());
		assertFalse(host.player.getPersistentData().m_128431_().stream().anyMatch(k -> k.startsWith("HideUnderBed")),
				host.player.getPersistentData().m_128431_().toString());
	}
}
