/*
 * Starts the nightmare and checks the player is lifted above y 240. It waits up to 3000 ticks for
 * the caught ending, then checks the return: below y 100, within 2 blocks of the start in x and z,
 * the clock at day 1's dawn or later, and the corridor block at y 250 gone. A second run ends by
 * moving 66 blocks east.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The nightmare corridor high up: standing still, the figure catches the player, who wakes at home at dawn; running to its end escapes. */
class TmNightmareTest extends TmDays {
	@Test
	void corridorCaughtThenBackAtDawn() {
		begin();
		// The start is kept before the command so the way back home can be measured against it.
		double x = host.player.m_20185_(), z = host.player.m_20189_();
		chat("/silence nightmare");
		host.tick(5);
		assertTrue(TmNightmare.isRunning(host.player));
		assertTrue(host.player.m_20186_() > 240, "in the corridor: " + host.player.m_20182_());
		assertTrue(until(() -> !TmNightmare.isRunning(host.player), 3000), "it ends");
		assertTrue(Host.LOG.contains("tm: кошмар кончился, догнало"));
		assertTrue(host.player.m_20186_() < 100 && Math.abs(host.player.m_20185_() - x) < 2 && Math.abs(host.player.m_20189_() - z) < 2,
				"back: " + host.player.m_20182_());
		assertTrue(state().getCycleTicks() >= TmSchedule.dawnCycleTick(1), "skipped to dawn");
		assertFalse(level().m_8055_(new net.minecraft.core.BlockPos((int) x, 250, (int) z)).m_60713_(
				net.minecraft.world.level.block.Blocks.f_50505_), "corridor removed");

		chat("/silence nightmare");
		// Moving 66 blocks along x in one step reaches the corridor's end without walking it.
		host.player.m_6021_(host.player.m_20185_() + 66, host.player.m_20186_(), host.player.m_20189_());
		host.tick(1);
		assertTrue(Host.LOG.contains("tm: кошмар кончился, выбрался"));
	}
}
