/*
 * Runs the game twice on one temporary world directory. The first run sends /animal and sets day
 * 3, and then the written config must hold five options set to true, with the director having
 * taken /animal away. The test switches ownDirector to false in the file and runs again, expecting
 * /animal to answer, the info reply to say the director is off, and day 3 to have stayed with the
 * world.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.thestalker.GameTest;

/** The config file, the director it switches and the story state kept with the world, across restarts. */
class TmConfigTest extends GameTest {
	/**
	 * Static, so one directory lasts for the class and both runGame calls see the same config and
	 * saved world.
	 */
	@TempDir
	static Path world;

	@Test
	void configDirectorAndStateSurviveARestart() throws Exception {
		String first = runGame(world, "/animal", "/silence day 3");
		Path config = world.resolve("config/the_stalker-common.toml");
		String toml = Files.readString(config);
		for (String key : new String[] {"lockWorldCreation", "forbidCheats", "lockDifficulty", "skipWarnings", "ownDirector"})
			assertTrue(toml.contains(key + " = true"), toml);
		// The director reports 12 of its 13 items taken, and that is why /animal is unknown in the
		// first run.
		assertTrue(first.contains("снято 12 из 13"), first);
		assertTrue(first.contains("Unknown or incomplete command"), "the director took /animal away: " + first);

		Files.writeString(config, toml.replace("ownDirector = true", "ownDirector = false"));
		String second = runGame(world, "/animal", "/silence info");
		assertTrue(second.contains("режиссёр отключён конфигом"), second);
		assertFalse(second.contains("Unknown or incomplete command"), second);
		assertTrue(second.contains("msg.the_stalker.animal.search"), second);
		assertTrue(second.contains("день 3"), second);
	}
}
