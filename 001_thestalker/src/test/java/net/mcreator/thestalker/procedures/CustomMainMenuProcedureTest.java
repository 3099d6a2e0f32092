/*
 * Checks the mod's menus after leaving the world; toTitle runs once before both tests, so each
 * starts on the title screen with no level loaded. The title test goes from the intro through the
 * custom buttons to switching back to the normal menu, a choice written to
 * config/the_stalker_menu.json. The second test checks the restyled options, pause and video
 * screens.
 */
package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.GameTest;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.VideoSettingsScreen;
import standin.Host;

/** The menus, with the world left: title screen, settings and pause, tips. */
class CustomMainMenuProcedureTest extends GameTest {
	@BeforeAll
	static void toTitle() {
		host.client.standinLeave();
		host.client.m_91152_(null);
		host.tick(1);
	}

	/**
	 * Opens a screen, or the title screen when given null, and renders one tick so lastFrame holds
	 * that screen's text.
	 */
	static List<String> open(net.minecraft.client.gui.screens.Screen screen) {
		host.client.m_91152_(screen);
		host.tick(1);
		return host.client.lastFrame;
	}

	@Test
	void titleScreenIntroButtonsCreditAndMenuToggle() throws Exception {
		open(null);
		assertTrue(host.client.lastPainted.contains("blit the_stalker:textures/gui/intro2.png"));
		assertTrue(has(seenDuring(() -> host.client.standinKey(256)), "sound: the_stalker:menu")); // ESC skips the intro
		host.tick(1);
		assertTrue(host.client.lastFrame.containsAll(List.of("_gui.the_stalker.menu.mods", "_menu.quit", "by Northfield Games")));
		host.client.standinPress("menu.options");
		host.tick(1);
		assertTrue(host.client.standinPress("gui.the_stalker.menu.use_normal"));
		assertEquals("{\"useNormalMenu\":true}", Files.readString(gameDir.resolve("config/the_stalker_menu.json")));
		host.tick(1);
		assertTrue(host.client.lastFrame.contains("menu.singleplayer")); // the game's own buttons again
		// Clicks near the bottom-left corner, where the credit sits; the next frame must then show
		// its link text.
		host.client.standinClick(10, 228); // the studio credit, bottom-left
		host.tick(1);
		assertTrue(host.client.lastFrame.contains("https://northfield.example"));
		host.tick(20); // no display here, so the cursor gives up
		assertTrue(Host.LOG.contains("tm: курсор собрать не вышло, оставляем системный"));
	}

	@Test
	void settingsAndPauseAreRestyledWithTheMicButton() {
		List<String> options = open(new net.minecraft.client.gui.screens.OptionsScreen(null, host.client.f_91066_));
		assertTrue(options.contains("_options.video") && !has(options, "options.online"));
		List<String> pause = open(new PauseScreen(true));
		// The pause screen must offer the mic button and drop the statistics and feedback entries;
		// pressing the button opens MicConfigScreen.
		assertTrue(pause.contains("_gui.the_stalker.mic.open") && !has(pause, "gui.stats") && !has(pause, "sendFeedback"));
		assertTrue(has(seenDuring(() -> host.client.standinPress("gui.the_stalker.mic.open")), "screen: MicConfigScreen"));
		assertTrue(open(new VideoSettingsScreen(null, host.client.f_91066_)).contains("gui.the_stalker.tip.lag"));
	}
}
