package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** When the ambient timer runs out, a sound of the day plays a few blocks away and the timer is set anew. */
class TmAmbienceTest extends TmDays {
	@Test
	void ambientSoundWhenTimerRunsOut() {
		begin();
		host.player.getPersistentData().m_128405_("TmEventTimer", 9999);
		host.player.getPersistentData().m_128405_("TmAmbientTimer", 1);
		List<String> seen = during(3);
		assertTrue(has(seen, "sound: the_stalker:stick"), seen.toString());
		assertTrue(host.player.getPersistentData().m_128451_("TmAmbientTimer") >= 11990);
	}
}
