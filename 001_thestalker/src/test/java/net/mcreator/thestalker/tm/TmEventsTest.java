/*
 * Plays into day 1, pushes the ambient timer far out and sets the event timer to 1, so in the next
 * 3 ticks only a small event can fire. The test expects its stick sound and an event timer set
 * again to at least 3590. It then places the mod's unlit torch at (2, 64, 0) and uses the held
 * item on it, expecting a plain minecraft:torch and a seen line containing flint.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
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

/** The random small events and relighting an unlit torch with flint and steel. */
class TmEventsTest extends TmDays {
	@Test
	void smallEventWhenTimerRunsOutAndTorchRelights() {
		begin();
		// Setting the ambient timer to 99999 keeps the ambient sound, which uses the same stick
		// sound, from firing and passing the check by itself.
		host.player.getPersistentData().m_128405_("TmAmbientTimer", 99999);
		host.player.getPersistentData().m_128405_("TmEventTimer", 1);
		List<String> seen = during(3);
		assertTrue(has(seen, "sound: the_stalker:stick"), seen.toString());
		assertTrue(host.player.getPersistentData().m_128451_("TmEventTimer") >= 3590);

		set(2, 64, 0, "the_stalker:torch_off");
		host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42409_));
		seen = seenDuring(() -> host.player.useItemOn(InteractionHand.MAIN_HAND,
				new BlockHitResult(new Vec3(2.5, 64.2, 0.5), Direction.UP, new BlockPos(2, 64, 0), false)));
		assertEquals("minecraft:torch", at(2, 64, 0));
		assertTrue(has(seen, "flint"), seen.toString());
	}
}
