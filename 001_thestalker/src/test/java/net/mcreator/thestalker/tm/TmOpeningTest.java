/*
 * Drives a first join from the mode screen. Choosing fast must send the player into the opening
 * dimension with the run title. After another 1500 ticks, the jumpscare must have played and the
 * player be home on day 1. The four voice lines must have played, exactly one day-1 note be in the
 * pocket, and the start marked done. A switch to day 2 must then bring a white bed.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** First join: the mode question and its answer, the opening chase and the way home, the start kit and lines. */
class TmOpeningTest extends TmDays {
	@Test
	void modeQuestionChaseAndFirstDay() {
		assertTrue(has(host.client.seen, "screen: TmModeScreen"), host.client.seen.toString());
		// The press and the first 100 ticks are recorded together so the run title shown right
		// after the answer is caught.
		List<String> seen = seenDuring(() -> {
			host.client.standinPress("gui.the_stalker.mode.fast");
			host.tick(100);
		});
		assertEquals(TmMode.FAST, state().getMode());
		assertEquals(TmOpening.DIMENSION, host.player.m_9236_().m_46472_());
		assertTrue(has(seen, "title: msg.the_stalker.tm.open.run"), seen.toString());

		// The chase lines are added to the press lines, so the voice checks below search the whole
		// opening.
		seen.addAll(during(1500));
		assertTrue(has(seen, "sound: the_stalker:jumpscare"), seen.toString());
		assertEquals(Level.f_46428_, host.player.m_9236_().m_46472_());
		assertEquals(1, state().getDay());
		for (String line : new String[] {"open_what", "intro_1", "intro_2", "intro_3"})
			assertTrue(has(seen, "sound: the_stalker:voice_" + line), line + " " + seen);
		int notes = 0;
		for (ItemStack stack : host.player.m_150109_().f_35974_)
			if (stack.m_41782_() && stack.m_41783_().m_128451_("TmNoteDay") == 1)
				notes++;
		assertEquals(1, notes, "the day-1 note is in the pocket");
		assertTrue(kept().m_128471_("TmStartDone"));

		chat("/silence day 2");
		host.tick(200);
		assertTrue(host.player.m_150109_().f_35974_.stream()
				.anyMatch(s -> String.valueOf(ForgeRegistries.ITEMS.getKey(s.m_41720_())).equals("minecraft:white_bed")), "a bed from day 2");
	}
}
