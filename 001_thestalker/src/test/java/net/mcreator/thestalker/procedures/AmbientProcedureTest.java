/*
 * Plays a night through on the client. The mode screen is answered first; then pushing the
 * server's cycle to night must show the transition screen and the night clock, set gamma to 0 and
 * pull the fog in to 45 blocks. Skipping to day must bring back the player's gamma of 0.7 and a
 * 192-block fog.
 */
package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.GameTest;
import net.mcreator.thestalker.tm.TmSchedule;
import net.mcreator.thestalker.tm.TmState;
import net.minecraft.client.OptionInstance;
import standin.Host;

/** Night on the client: fog and gamma, the HUD clock, the nightfall screen; the mode screen answering first. */
class AmbientProcedureTest extends GameTest {
	@Test
	void nightBringsFogGammaClockAndNightfallAndDayTakesThemBack() {
		host.client.standinPress("gui.the_stalker.mode.long");
		host.tick(1);
		assertTrue(Host.LOG.contains("tm: режим long, вся глава 156 минут"));
		OptionInstance<Double> gamma = host.client.f_91066_.m_231927_();
		gamma.m_231514_(0.7);
		host.tick(1);
		assertTrue(host.client.lastFrame.containsAll(List.of("GUI.THE_STALKER.HOUR.DAY 1", "6 gui.the_stalker.hour.am")));
		// Jumps the shared cycle counter to the first value TmSchedule.segmentRealTicks(1)
		// returns, where this test expects night to begin.
		TmState.get(host.server).setCycleTicks(TmSchedule.segmentRealTicks(1)[0]);
		List<String> night = seenDuring(() -> host.tick(2));
		assertTrue(has(night, "screen: FnafTransitionScreen") && has(night, "GUI.THE_STALKER.HOUR.NIGHT 1"));
		assertEquals(0.0, gamma.m_231551_());
		assertEquals(List.of(45f, 0f), List.of(host.client.fog.getFarPlaneDistance(), host.client.fogColor.getRed()));
		chat("/silence skip");
		host.tick(1);
		assertEquals(0.7, gamma.m_231551_());
		assertEquals(192f, host.client.fog.getFarPlaneDistance());
	}
}
