package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

/** /watching: a stalker watches from 50 blocks ahead (J18, J59; director off). */
class WatchingProcedureTest extends SceneGame {
	@RegisterExtension
	static BeforeAllCallback off = directorOff();

	@Test
	void watchesFromAfar() {
		host.chat("/silence scene gift");
		place(0.5, 64, 0.5, 0f, 0f);
		host.chat("/watching");
		assertEquals(1, all("the_stalker:stalker_watching").size());
		assertEquals(50, all("the_stalker:stalker_watching").get(0).m_20189_(), 1.5);
	}
}
