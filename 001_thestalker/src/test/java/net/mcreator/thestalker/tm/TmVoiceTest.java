package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;

/** Voice lines: a subtitle with its voice, a thought drawn on the client with its voice, one voice at a time, and the next world's lines voiced too. */
class TmVoiceTest extends TmDays {
	@Test
	void subtitleThoughtAndOneVoiceAtATime() {
		host.client.standinPress("gui.the_stalker.mode.fast");
		List<String> seen = during(1700);
		assertTrue(has(seen, "subtitle: msg.the_stalker.tm.intro.1"), seen.toString());
		assertTrue(has(seen, "draw: msg.the_stalker.tm.intro.3"), seen.toString());
		List<Integer> voices = new ArrayList<>();
		for (int tick = 0; tick < 700; tick++) {
			List<String> now = during(1);
			if (tick == 0)
				chat("/silence day 2");
			for (String line : now)
				if (line.startsWith("packet: ClientboundSoundEntityPacket") && line.contains("voice_"))
					voices.add(tick);
		}
		assertTrue(voices.size() >= 2, voices.toString());
		assertTrue(voices.get(1) - voices.get(0) >= 40, "lines do not overlap: " + voices);

		host.client.standinLeave(); // a new world, whose clock starts again from 0
		host.client.m_91152_(new CreateWorldScreen(null));
		host.tick(1);
		host.client.standinPress("selectWorld.create");
		assertTrue(until(() -> has(host.player.seen, "voice_intro_1"), 2500), "the new world's first line is voiced");
	}
}
