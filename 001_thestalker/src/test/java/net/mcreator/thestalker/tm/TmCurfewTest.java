package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Late in the day, far from the house, the player is told once to go back. */
class TmCurfewTest extends TmDays {
	@Test
	void farFromHomeAtEvening() {
		begin();
		house(3, 64, 3, "jungle");
		chat("/silence house");
		host.player.m_6021_(60.5, 64, 60.5);
		List<String> seen = seenDuring(() -> until(() -> state().getCycleTicks() > TmSchedule.cycleRealTicks(1) * 0.53, 40000));
		assertTrue(has(seen, "draw: msg.the_stalker.tm.curfew"));
		assertTrue(host.player.getPersistentData().m_128451_("TmCurfewDay") == 1);
	}
}
