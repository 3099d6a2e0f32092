/*
 * Starts the mission and checks its timing in server ticks only. No stalker is present before
 * sixty seconds, one stalker appears just after, and it is gone after fifteen more seconds.
 */
package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

/** /hidemission: sixty seconds of game time, then a stalker for fifteen (director off). */
class MissionHideProcedureTest extends SceneGame {
	@RegisterExtension
	static BeforeAllCallback off = directorOff();

	@Test
	void stalkerComesAfterSixtySeconds() {
		host.chat("/silence scene gift");
		List<String> seen = chat("/hidemission");
		assertTrue(has(seen, "chat: msg.the_stalker.mission_hide.start"), seen.toString());
		// At 20 ticks a second, 1150 ticks is 57.5 s of the 60, so the frame shows 2 whole seconds
		// left. The next 60 ticks reach 60.5 s.
		host.tick(1150);
		assertTrue(all("the_stalker:stalker").isEmpty(), "the timer counts server ticks only");
		assertTrue(has(host.client.lastFrame, "2 msg.the_stalker.mission_hide.seconds"), host.client.lastFrame::toString);
		host.tick(60);
		assertEquals(1, all("the_stalker:stalker").size());
		// 305 ticks is 15.25 s, just past the stalker's fifteen seconds.
		host.tick(305);
		assertTrue(all("the_stalker:stalker").isEmpty());
	}
}
