package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Food and health support: full food early on day 1, a food floor later, slow mending up to 12. */
class TmBodyTest extends TmDays {
	@Test
	void foodKeptAndHealthMended() {
		begin();
		host.player.m_36324_().m_38705_(3);
		host.tick(1);
		assertEquals(20, host.player.m_36324_().m_38702_());
		chat("/silence day 2");
		host.player.m_36324_().m_38705_(2);
		host.tick(1);
		assertEquals(6, host.player.m_36324_().m_38702_());
		host.player.m_21153_(5);
		host.tick(400);
		assertTrue(host.player.m_21223_() >= 9 && host.player.m_21223_() <= 12, "mended: " + host.player.m_21223_());
	}
}
