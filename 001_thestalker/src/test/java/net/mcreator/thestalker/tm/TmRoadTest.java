package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The road north: steps behind the walker; looking back brings the seizure and the end. */
class TmRoadTest extends TmDays {
	@Test
	void stepsBehindThenLookingBackEnds() {
		begin();
		chat("/silence day 6");
		host.tick(41);
		host.player.m_146922_(180);
		host.player.m_6021_(host.player.m_20185_(), 64, host.player.m_20189_() - 150);
		List<String> seen = during(120);
		assertTrue(has(seen, "sound: the_stalker:footstep"), seen.toString());
		host.player.m_146922_(0);
		seen = during(100);
		assertTrue(has(seen, "sound: the_stalker:jumpscare"), seen.toString());
		assertTrue(Host.LOG.contains("tm: история дожита, катсцена и титры"));
	}
}
