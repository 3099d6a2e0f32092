/*
 * Three tests run in method-name order on one shared game, so each starts where the last stopped.
 * The first answers the mode question and sees the red vignette in the opening chase. The second
 * plays past the chase, finds no vignette, then calls /silence nightmare for the tight one. The
 * third moves the clock into day 6's first segment and then 160 blocks north.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** What is painted over the HUD: the chase, nightmare and road vignettes, the darkness by night. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class TmDarkTest extends TmDays {
	/**
	 * Needs the exact blit line the client records for that texture under textures/gui.
	 */
	static boolean painted(String texture) {
		return host.client.lastPainted.contains("blit the_stalker:textures/gui/" + texture + ".png");
	}

	@Test
	void a_theOpeningChaseIsRimmedRed() {
		host.client.standinPress("gui.the_stalker.mode.fast");
		host.tick(40);
		assertTrue(painted("vignette"));
	}

	@Test
	void b_theNightmareCorridorTightens() {
		host.tick(1700);
		assertTrue(!painted("vignette") && !painted("vignette_tight"));
		chat("/silence nightmare");
		host.tick(5);
		assertTrue(painted("vignette_tight"));
	}

	@Test
	void c_nightDarkensTheScreenAndTheRoadNorthClosesIn() {
		chat("/silence day 6");
		host.tick(200);
		assertTrue(host.client.lastPainted.get(0).equals("fill #55000000")); // only the mic meter's back
		// Puts the cycle 100 ticks past the start of the first segment that
		// TmSchedule.segmentRealTicks gives for day 6.
		state().setCycleTicks(TmSchedule.segmentRealTicks(6)[0] + 100);
		host.tick(40);
		assertEquals("fill #80000000", host.client.lastPainted.get(0)); // the darkness
		assertTrue(!painted("vignette_wide"));
		host.player.m_8999_(level(), 0.5, 64, host.player.m_20189_() - 160, 0f, 0f); // walked north
		host.tick(2);
		assertTrue(painted("vignette_wide"));
	}
}
