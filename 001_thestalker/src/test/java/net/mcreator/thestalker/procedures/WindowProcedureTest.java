package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** /window and the window stalker: it knocks behind the glass; near it either vanishes or breaks in (J17, J58). */
class WindowProcedureTest extends SceneGame {
	@Test
	void knocksThenBreaksIn() {
		set(0, 65, -5, "minecraft:glass");
		boolean brokeIn = false;
		for (int i = 0; i < 30 && !brokeIn; i++) {
			place(0.5, 64, 0.5, 0f, 0f);
			List<String> seen = seenDuring(() -> {
				host.chat("/window");
				host.tick(11);
			});
			assertTrue(has(seen, "sound: the_stalker:windowknock"), seen.toString());
			assertEquals(1, all("the_stalker:stalker_window").size());
			assertEquals(-5.5, all("the_stalker:stalker_window").get(0).m_20189_(), 0.01);
			place(0.5, 64, -3.5, 0f, 0f);
			host.tick(1);
			assertTrue(all("the_stalker:stalker_window").isEmpty());
			brokeIn = !all("stalker_window_break").isEmpty();
		}
		assertTrue(brokeIn);
		host.tick(21);
		assertEquals("minecraft:air", id(0, 65, -5));
		assertEquals(1, all("the_stalker:stalker").size());
	}
}
