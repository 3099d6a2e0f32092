/*
 * Listens 480 ticks on day 1 with no whispers, then switches to day 6 and must hear them within
 * 480 ticks.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** On day 6 whispers call from the north. */
class TmNorthTest extends TmDays {
	@Test
	void whispersFromTheNorthOnDaySix() {
		begin();
		assertFalse(has(during(480), "the_stalker:whispers"));
		chat("/silence day 6");
		assertTrue(has(during(480), "sound: the_stalker:whispers"));
	}
}
