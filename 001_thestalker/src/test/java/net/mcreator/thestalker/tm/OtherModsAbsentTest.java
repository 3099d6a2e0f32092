/*
 * Runs with an empty mods list, in the order given by the @Order numbers, and checks each
 * fallback. The opening gives no flashlight or book. The title screen plays no menu sound, and its
 * mods button leaves the title screen open. A cave brings no noise and a log line instead. The
 * ending leaves the shader as it was and writes no iris.properties file. The wood button opens the
 * house screen without hints. The forced scenes answer that a mod is missing.
 */
package net.mcreator.thestalker.tm;

import static net.mcreator.thestalker.tm.OtherModsPresentTest.held;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.Extension;
import org.junit.jupiter.api.extension.RegisterExtension;

import net.mcreator.thestalker.GameTest;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.world.InteractionHand;
import standin.Host;
import standin.OtherMods;

/** The same jobs with none of the other mods: each takes its own way round. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OtherModsAbsentTest extends GameTest {
	@RegisterExtension
	static final Extension MODS = OtherModsPresentTest.mods("");

	@Test
	@Order(1)
	void openingAndStartKitGoWithoutFlashlightAndBook() {
		host.client.standinPress("gui.the_stalker.mode.fast");
		// 1840 ticks covers the whole opening, which the present test splits into 40 and 1800.
		host.tick(1840);
		assertTrue(host.player.getPersistentData().m_128469_("PlayerPersisted").m_128471_("TmStartDone"));
		assertNull(held("flashlightmod:flashlight"));
		assertNull(held("ftbquests:book"));
	}

	@Test
	@Order(2)
	void noBootIntroSoTheTitleIntroPlaysAndTheModsButtonDoesNothing() throws Exception {
		assertFalse(has(host.client.seen, "the_stalker:boot_intro"));
		host.client.m_91152_(new TitleScreen());
		// The 1.3 s sleep is wall-clock time, letting the title screen run before the tick that
		// would carry the menu sound.
		Thread.sleep(1300);
		assertFalse(has(seenDuring(() -> host.tick(1)), "sound: the_stalker:menu"));
		// 256 is the GLFW key code for Escape.
		host.client.standinKey(256);
		host.tick(1);
		assertTrue(host.client.f_91080_.standinFind("gui.the_stalker.menu.mods").f_93623_);
		host.client.standinPress("gui.the_stalker.menu.mods");
		assertInstanceOf(TitleScreen.class, host.client.f_91080_);
		// Closes the screen so later tests start with none open.
		host.client.m_91152_(null);
	}

	@Test
	@Order(3)
	void noCaveNoise() {
		OtherModsPresentTest.enterCave();
		assertFalse(has(seenDuring(() -> host.tick(OtherMods.NOISE_EVERY)), "cavenoise"));
		assertTrue(Host.LOG.contains("tm: крика для пещеры нет, ни один из модов не дал звук"));
		// Moves the player back up to y 64, out of the dug room, for the tests that follow.
		host.player.m_6021_(10.5, 64, 10.5);
	}

	@Test
	@Order(4)
	void withoutIrisTheShaderSwitchFailsAndTheDarknessStays() {
		chat("/silence slides ending_obeyed");
		host.tick(800);
		assertTrue(Host.LOG.contains("tm: шейдер не переключился, остаётся прежний"));
		assertFalse(Host.LOG.contains("tm: своё затемнение выключено, работает шейдерный пакет"));
		assertFalse(Files.exists(gameDir.resolve("config/iris.properties")));
	}

	@Test
	@Order(6)
	void woodButtonShowsNoGhostAndNoHints() {
		host.player.m_20260_(true);
		// Sets f_35977_ to 8 and ticks once before the client's empty right-click, as the present
		// test does.
		host.player.m_150109_().f_35977_ = 8;
		host.tick(1);
		host.client.f_91074_.rightClickEmpty(InteractionHand.MAIN_HAND);
		assertInstanceOf(TmHouseScreen.class, host.client.f_91080_);
		host.client.standinPress("Дуб");
		assertNull(host.client.f_91080_);
		// 140 ticks is 7 s, the same span in which the present test does see the lock hint.
		assertFalse(has(seenDuring(() -> host.tick(140)), "gui.the_stalker.blueprint.lock"));
		host.player.m_20260_(false);
	}

	@Test
	@Order(7)
	void forcedScenesSayTheModIsMissing() {
		assertTrue(has(chat("/silence eyes"), "не встало: нет мода Whispering Spirits"));
		assertTrue(has(chat("/silence meet"), "не встало: нет мода Apollyon"));
		// Only the common prefix of the reply is matched here.
		assertTrue(has(chat("/silence dweller"), "не встало: нет мода"));
	}
}
