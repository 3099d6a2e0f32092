/*
 * Runs /aparecer with no argument and then with detras, counting stalkers after each call.
 */
package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

/** /aparecer [tipo]: a stalker summoned near the player, one per call (director off). */
class SpawnOutsideProcedureTest extends SceneGame {
	@RegisterExtension
	static BeforeAllCallback off = directorOff();

	@Test
	void summonsNormalAndBehind() {
		host.chat("/silence scene gift");
		place(0.5, 64, 0.5, 0f, 0f);
		host.chat("/aparecer");
		assertEquals(1, all("the_stalker:stalker").size());
		host.chat("/aparecer detras");
		// A count of 2 here means the first stalker is still present when the second one arrives.
		assertEquals(2, all("the_stalker:stalker").size());
	}
}
