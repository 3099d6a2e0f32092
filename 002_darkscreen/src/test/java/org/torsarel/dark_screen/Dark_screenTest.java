/*
 * Starts one Host for the class, then checks the mod's start line in Host.LOG and that each
 * m_91152_ call puts the option from m_231838_ back to true after it was set false.
 */
package org.torsarel.dark_screen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.TitleScreen;

import standin.Host;

/** Loading dark_screen and its mixin on Minecraft.setScreen. */
class Dark_screenTest {
	@TempDir
	static Path gameDir;
	static Host host;

	@BeforeAll
	static void start() throws Exception {
		host = Host.start(gameDir);
	}

	@Test
	void loadingTheModLogsItsStart() {
		assertTrue(Host.LOG.contains("[Dark Screen] init()"), Host.LOG::toString);
	}

	@Test
	void everyScreenChangeTurnsTheDarkBackgroundBackOn() {
		OptionInstance<Boolean> dark = host.client.f_91066_.m_231838_();
		dark.m_231514_(false);
		host.client.m_91152_(new TitleScreen());
		assertTrue(dark.m_231551_());
		dark.m_231514_(false);
		host.client.m_91152_(new OptionsScreen(null, host.client.f_91066_));
		assertTrue(dark.m_231551_());
	}
}
