package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.GameTest;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;

/** J133: the lever on the create-world screen answers the new world's mode question, so the mode screen never shows. */
class TmModeCreateTest extends GameTest {
	@Test
	void leverAnswersTheNewWorldsQuestion() {
		host.client.standinLeave();
		host.client.m_91152_(new CreateWorldScreen(null));
		host.client.standinClick(20, 209); // the lever, bottom-left: long -> fast
		host.tick(1);
		int from = host.client.seen.size();
		host.client.standinPress("selectWorld.create");
		host.tick(5);
		List<String> seen = host.client.seen.subList(from, host.client.seen.size());
		assertFalse(has(seen, "screen: TmModeScreen"), seen::toString);
		assertTrue(has(chat("/silence mode"), "режим fast"));
	}
}
