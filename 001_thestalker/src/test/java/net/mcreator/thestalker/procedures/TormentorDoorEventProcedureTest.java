/*
 * Runs /tormentordoor with no door about and expects the fail message. It then places a door seven
 * blocks north, behind a player facing south (yaw 0). With that door in place it expects success
 * and exactly one tormentor door entity.
 */
package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

/** /tormentordoor: a hidden tormentor in a door behind the player (director off). */
class TormentorDoorEventProcedureTest extends SceneGame {
	@RegisterExtension
	static BeforeAllCallback off = directorOff();

	@Test
	void tormentorInADoorBehind() {
		host.chat("/silence scene gift");
		place(0.5, 64, 0.5, 0f, 0f);
		assertTrue(has(chat("/tormentordoor"), "chat: msg.the_stalker.tormentor.fail"));
		door(0, 64, -7);
		assertTrue(has(chat("/tormentordoor"), "chat: msg.the_stalker.tormentor.ok"));
		assertEquals(1, all("the_stalker:tormentor_door").size());
	}
}
