/*
 * Leaves the game and opens the create-world screen, checking that the locked settings are drawn
 * in its frame. It flips the lever to fast and creates the world. The new world must take fast
 * without showing the mode screen, and must refuse the silence command for lack of cheats. A
 * confirm screen for the experimental warning must answer yes with nothing pressed.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.GameTest;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;

/** The create-world screen is locked (survival, hard, no cheats) and its lever answers the new world's mode question; the lock reaches the new world; experimental warnings are confirmed. */
class TmModeCreateTest extends GameTest {
	@Test
	void lockedScreenAndLeverMakeTheNewWorld() {
		host.client.standinLeave();
		host.client.m_91152_(new CreateWorldScreen(null));
		host.tick(1);
		assertTrue(host.client.lastFrame.containsAll(List.of("selectWorld.gameMode: selectWorld.gameMode.survival", "options.difficulty: options.difficulty.hard",
				"selectWorld.allowCommands: options.off", "gui.the_stalker.tm.mode.long")));
		host.client.standinClick(20, 209); // the lever, bottom-left: long -> fast
		host.tick(1);
		// Only lines seen after the create press are kept, so a mode screen logged earlier cannot
		// fail the check.
		int from = host.client.seen.size();
		host.client.standinPress("selectWorld.create");
		host.tick(5);
		List<String> seen = host.client.seen.subList(from, host.client.seen.size());
		assertFalse(has(seen, "screen: TmModeScreen"), seen::toString);
		assertEquals(TmMode.FAST, TmState.get(host.server).getMode());
		assertTrue(has(chat("/silence mode"), "Unknown or incomplete command"), "no cheats in the new world");
		boolean[] yes = {false};
		// The callback stores the answer, so yes[0] turns true only if the screen confirms itself
		// within one tick.
		host.client.m_91152_(new ConfirmScreen(b -> yes[0] = b, Component.m_237115_("selectWorld.warning.experimental.title"), Component.m_237119_()));
		host.tick(1);
		assertTrue(yes[0]);
	}
}
