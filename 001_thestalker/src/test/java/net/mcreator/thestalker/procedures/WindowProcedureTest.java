package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** /window and the window stalker: it knocks behind the glass; near it either vanishes or breaks in, also after the spawn window has closed. */
class WindowProcedureTest extends SceneGame {
	@Test
	void knocksThenBreaksIn() {
		place(0.5, 64, 0.5, 0f, 0f);
		host.chat("/window"); // no glass yet: the search goes on past the spawn window
		host.tick(3801);
		int panes = 20;
		for (int i = 0; i < panes; i++) { // one pane every 13 blocks, each out of the others' reach
			set(13 * i, 65, -5, "minecraft:glass");
			place(13 * i + 0.5, 64, 0.5, 0f, 0f);
			if (i > 0)
				host.chat("/window");
			List<String> seen = seenDuring(() -> host.tick(11));
			assertTrue(has(seen, "sound: the_stalker:windowknock"), seen.toString());
			assertEquals(i + 1, all("the_stalker:stalker_window").size());
		}
		assertEquals(-5.5, all("the_stalker:stalker_window").get(0).m_20189_(), 0.01);
		place(0.5, 64, 20.5, 0f, 0f);
		host.tick(3801); // each stalker is approached after the spawn window has closed
		int broken = -1;
		for (int i = 0; i < panes && broken < 0; i++) {
			place(13 * i + 0.5, 64, -3.5, 0f, 0f);
			host.tick(1);
			if (!all("stalker_window_break").isEmpty())
				broken = i;
		}
		assertTrue(broken >= 0);
		host.tick(21);
		assertEquals("minecraft:air", id(13 * broken, 65, -5));
		assertEquals(1, all("the_stalker:stalker").size());
	}
}
