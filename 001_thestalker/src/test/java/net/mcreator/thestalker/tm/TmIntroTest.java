package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.Extension;
import org.junit.jupiter.api.extension.RegisterExtension;

import net.minecraft.world.level.Level;
import standin.Host;

/** With the opening dimension missing, the chase is skipped and the start runs at once, at home. */
class TmIntroTest extends TmDays {
	@RegisterExtension
	static final Extension NO_OPENING = withoutOpening();

	/** The game opens a level for each dimension file on the class path: leave out the folder that holds opening.json. */
	static Extension withoutOpening() {
		System.setProperty("java.class.path", Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
				.filter(e -> !Files.exists(Path.of(e, "data/the_stalker/dimension/opening.json"))).collect(Collectors.joining(File.pathSeparator)));
		return new Extension() {};
	}

	@Test
	void missingDimensionStartsAtOnce() {
		host.client.standinPress("gui.the_stalker.mode.fast");
		host.tick(25);
		assertTrue(Host.LOG.contains("tm: измерения the_stalker:opening нет, катсцена пропущена"));
		assertEquals(Level.f_46428_, host.player.m_9236_().m_46472_());
		assertTrue(kept().m_128471_("TmStartDone"));
		assertTrue(has(during(130), "subtitle: msg.the_stalker.tm.intro.1"));
	}
}
