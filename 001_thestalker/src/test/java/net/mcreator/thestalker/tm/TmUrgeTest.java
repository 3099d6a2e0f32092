package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Urging: at a fifth of the day an inner line tells the player to get on with it. */
class TmUrgeTest extends TmDays {
	@Test
	void urgedAtAFifthOfTheDay() {
		begin();
		List<String> seen = seenDuring(() -> until(() -> state().getCycleTicks() > TmSchedule.cycleRealTicks(1) * 0.21, 30000));
		assertTrue(has(seen, "draw: msg.the_stalker.tm.urge.obey"));
		assertTrue(state().hasFlag("urge1_0"));
	}
}
