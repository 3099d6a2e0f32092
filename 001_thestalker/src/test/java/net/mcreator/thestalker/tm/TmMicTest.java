/*
 * At night a level of 80 is sent from the client. The server must store it and report it through
 * the mic command. Within 150 ticks the hush must show and one strike follow.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The client's voice level reaches the server; loud at night: a hush, then a strike. */
class TmMicTest extends TmDays {
	@Test
	void loudNightBringsHushThenStrike() {
		begin();
		assertTrue(untilNight());
		TmNet.CHANNEL.sendToServer(new TmMicPacket(80));
		host.tick(10);
		assertEquals(80, host.player.getPersistentData().m_128451_("TmMicLevel"));
		assertTrue(has(chat("/silence mic"), "громкость 80 из 100"));
		// The count is read before the wait, so only the strike this level brings is counted.
		int strikes = state().getStrikes();
		List<String> seen = during(150);
		assertTrue(has(seen, "draw: msg.the_stalker.tm.mic.hush"), seen.toString());
		assertEquals(strikes + 1, state().getStrikes());
	}
}
