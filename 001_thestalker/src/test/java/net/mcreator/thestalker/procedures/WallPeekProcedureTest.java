package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** /wall and the wall peek: a stalker behind a tall column, gone with smoke when the player comes near; the planned peek rolls its 3%. */
class WallPeekProcedureTest extends SceneGame {
	@Test
	void peeksBehindAColumnAndVanishes() {
		place(0.5, 64, 0.5, 0f, 0f);
		assertTrue(has(chat("/wall"), "chat: msg.the_stalker.wallpeek.fail"), "no wall: nothing to hide behind");
		for (int y = 64; y <= 66; y++)
			set(0, y, 8, "minecraft:oak_log");
		place(0.5, 64, 0.5, 180f, 0f);
		assertTrue(has(chat("/wall"), "chat: msg.the_stalker.wallpeek.ok"));
		assertEquals(1, all("the_stalker:stalker_wall").size());
		assertEquals(9.5, all("the_stalker:stalker_wall").get(0).m_20189_(), 0.01);
		List<String> seen = seenDuring(() -> {
			place(0.5, 64, 5.5, 0f, 0f);
			host.tick(2);
		});
		assertTrue(has(seen, "sound: the_stalker:dissapear") && all("stalker_wall").isEmpty(), seen.toString());
	}

	@Test
	void plannedPeekComesOnlyNowAndThen() {
		for (int y = 64; y <= 66; y++)
			set(0, y, 8, "minecraft:oak_log");
		place(0.5, 64, 0.5, 180f, 0f);
		until(() -> level().m_46467_() % 200 == 199, 200);
		int peeks = 0;
		for (int i = 0; i < 30; i++) {
			chat("/silence scene wallpeek"); // armed a tick before an attempt
			host.tick(2);
			peeks += all("stalker_wall").size();
			all("stalker_wall").forEach(e -> e.m_146870_());
			host.tick(198);
		}
		host.tick(402); // the last arming's two tries left are spent
		all("stalker_wall").forEach(e -> e.m_146870_());
		assertTrue(peeks < 10, "peeks in 30 armed tries: " + peeks);
	}
}
