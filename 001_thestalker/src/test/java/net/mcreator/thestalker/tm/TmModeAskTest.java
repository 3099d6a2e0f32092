package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The mode question left unanswered: after 600 ticks the long mode is taken and the opening begins; a world closed before the answer asks again. */
class TmModeAskTest extends TmDays {
	@Test
	void noAnswerMeansLong() {
		host.tick(590);
		assertFalse(state().isModeChosen());
		host.tick(40);
		assertEquals(TmMode.LONG, state().getMode());
		assertEquals(TmOpening.DIMENSION, host.player.m_9236_().m_46472_());
	}

	@Test
	void closedBeforeTheAnswerAsksAgain() throws Exception {
		Path dir = gameDir.resolve("closed");
		assertTrue(runGame(dir).contains("screen: TmModeScreen"));
		String again = runGame(dir);
		assertTrue(again.contains("screen: TmModeScreen"), again);
	}
}
