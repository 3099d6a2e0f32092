package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The mode question left unanswered: after 600 ticks the long mode is taken and the opening begins (J74). */
class TmModeAskTest extends TmDays {
	@Test
	void noAnswerMeansLong() {
		host.tick(590);
		assertFalse(state().isModeChosen());
		host.tick(40);
		assertEquals(TmMode.LONG, state().getMode());
		assertEquals(TmOpening.DIMENSION, host.player.m_9236_().m_46472_());
	}
}
