package net.mcreator.thestalker;

import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import standin.Host;

/**
 * Starts the game once for a test class (each test class runs in its own JVM): the mods load, a world opens and one player joins.
 */
public abstract class GameTest {
	@TempDir
	protected static Path gameDir;
	protected static Host host;

	@BeforeAll
	static void startGame() throws Exception {
		host = Host.start(gameDir);
	}

	@AfterAll
	static void stopGame() throws Exception {
		host.stop();
	}

	/** What the player got and saw while the action ran. */
	protected static List<String> seenDuring(Runnable action) {
		int server = host.player.seen.size(), client = host.client.seen.size();
		action.run();
		List<String> lines = new ArrayList<>(host.player.seen.subList(server, host.player.seen.size()));
		lines.addAll(host.client.seen.subList(client, host.client.seen.size()));
		return lines;
	}

	/** Types the line into the chat and returns what the player got and saw. */
	protected static List<String> chat(String line) {
		return seenDuring(() -> host.chat(line));
	}

	/** True when some line holds the text. */
	protected static boolean has(List<String> lines, String text) {
		return lines.stream().anyMatch(l -> l.contains(text));
	}

	/** The default state of the block with this id ("ns:path"). */
	protected static BlockState block(String id) {
		return ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(id)).m_49966_();
	}

	/** Ticks until the condition holds (at most max ticks); true when it held. */
	protected static boolean until(BooleanSupplier done, int max) {
		for (int i = 0; i < max; i++) {
			if (done.getAsBoolean())
				return true;
			host.tick(1);
		}
		return done.getAsBoolean();
	}

	/** Runs the host program in its own process on dir, types the lines and returns all it printed. */
	protected static String runGame(Path dir, String... lines) throws Exception {
		return runGame(List.of(), dir, lines);
	}

	/** As runGame, with extra JVM arguments (settings such as -Dstandin.mods=...). */
	protected static String runGame(List<String> jvmArgs, Path dir, String... lines) throws Exception {
		List<String> command = new ArrayList<>(List.of("java", "-Dstandin.gamedir=" + dir, "-cp", System.getProperty("java.class.path")));
		command.addAll(jvmArgs);
		command.add("standin.Host");
		Process game = new ProcessBuilder(command).redirectErrorStream(true).start();
		try (OutputStreamWriter in = new OutputStreamWriter(game.getOutputStream(), StandardCharsets.UTF_8)) {
			for (String line : lines)
				in.write(line + "\n");
			in.write("/stop\n");
		}
		String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		game.waitFor();
		return out;
	}
}
