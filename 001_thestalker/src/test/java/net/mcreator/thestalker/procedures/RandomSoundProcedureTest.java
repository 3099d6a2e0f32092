/*
 * Reads the ambient timer right after start, which must lie in 1..800. It then ticks for up to
 * 9000 ticks until a line added after that point names one of the five ambient sounds.
 */
package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

/** Random ambient sounds with 15-40 s between rolls (director off). */
class RandomSoundProcedureTest extends SceneGame {
	@RegisterExtension
	static BeforeAllCallback off = directorOff();

	@Test
	void soundsNowAndThen() {
		int wait = host.player.getPersistentData().m_128451_("AmbientSoundTimer");
		// 800 ticks is the 40 s top of the range at 20 ticks a second.
		assertTrue(wait > 0 && wait <= 800, "timer " + wait);
		int from = host.player.seen.size();
		assertTrue(until(() -> host.player.seen.subList(from, host.player.seen.size()).stream()
				.anyMatch(l -> l.matches("sound: the_stalker:(stick|heartbeat|footstep|breath|doorknockrandom)")), 9000));
	}
}
