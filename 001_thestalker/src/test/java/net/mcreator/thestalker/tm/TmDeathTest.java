/*
 * Kills the player once day 1 has begun and checks three things: the log line naming the
 * genericKill source, the two values of 4 and at most 8 that leave the player weak on return, and
 * the death subtitle among what was seen during the kill.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

/** A death is logged; the player comes back weak, with the death line. */
class TmDeathTest extends TmDays {
	@Test
	void weakRespawn() {
		begin();
		List<String> seen = seenDuring(() -> host.player.m_6074_());
		assertTrue(Host.LOG.stream().anyMatch(l -> l.startsWith("tm: смерть игрока. источник genericKill")), Host.LOG.toString());
		assertEquals(4f, host.player.m_21223_());
		assertTrue(host.player.m_36324_().m_38702_() <= 8);
		assertTrue(has(seen, "subtitle: msg.the_stalker.tm.death"), seen.toString());
	}
}
