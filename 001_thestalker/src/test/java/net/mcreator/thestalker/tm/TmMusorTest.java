package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.GameTest;
import net.minecraft.client.gui.screens.WinScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** The good ending: credits, the clip after them (again in a second world), peace on the client; fanfare. */
class TmMusorTest extends GameTest {
	static boolean screenIs(String name) {
		return host.client.f_91080_ != null && host.client.f_91080_.getClass().getSimpleName().equals(name);
	}

	/** Ticks until the credits have come and gone; returns what was seen meanwhile. */
	static List<String> creditsAfter(String command) {
		return seenDuring(() -> {
			host.chat(command);
			for (int i = 0; i < 5000 && !screenIs("WinScreen"); i++)
				host.tick(1);
			host.tick(1);
			assertTrue(host.client.lastPainted.contains("blit the_stalker:textures/gui/tm_logo_line.png"));
			for (int i = 0; i < 5000 && screenIs("WinScreen"); i++)
				host.tick(1);
			host.tick(1);
		});
	}

	@Test
	void creditsThenClipThenPeaceAndTheClipAgainInTheNextWorld() {
		host.client.standinPress("gui.the_stalker.mode.long");
		List<String> seen = creditsAfter("/silence ending obeyed");
		assertTrue(has(seen, "sound: the_stalker:credits") && has(seen, "sound: the_stalker:musor"));
		assertTrue(screenIs("Show") && host.client.lastPainted.contains("blit the_stalker:textures/gui/musor_sheet.png"));
		host.client.standinKey(32); // any key skips the clip; after the good ending comes peace
		host.client.f_91066_.m_231927_().m_231514_(0.7);
		TmState.get(host.server).setCycleTicks(TmSchedule.segmentRealTicks(1)[0] + 100);
		host.tick(2);
		assertEquals(0.7, host.client.f_91066_.m_231927_().m_231551_()); // no night gamma
		assertEquals(192f, host.client.fog.getFarPlaneDistance());
		assertTrue(host.client.lastFrame.isEmpty()); // no HUD clock
		host.client.standinLeave();
		host.client.standinJoin(host.server, host.player);
		assertTrue(has(creditsAfter("/silence credits"), "sound: the_stalker:musor") && screenIs("Show"));
	}

	@Test
	void fanfareBecomesAClick() {
		SoundEvent fanfare = SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("minecraft", "ui.toast.challenge_complete"));
		List<String> seen = seenDuring(() -> host.client.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(fanfare, 1f)));
		assertEquals(List.of("sound: the_stalker:click"), seen);
	}
}
