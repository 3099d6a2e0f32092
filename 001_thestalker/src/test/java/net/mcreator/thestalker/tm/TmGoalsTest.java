/*
 * Plays one test across three days. The note held from the inventory is used so the client lists
 * the goals, and a 5x5x5 oak house sets bit 2 of the kept TmGoalMask and strikes its line through.
 * On day 5 the same bit needs the chestplate worn, not just carried. On day 6 the player is moved
 * far north and the arrival voice and end log must follow.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import standin.Host;

/** The day's goals are checked and sent to the client, whose list shows them once the note is read; an iron chestplate counts once put on; on day 6 the walk north ends the game. */
class TmGoalsTest extends TmDays {
	@Test
	void houseGoalThenWalkNorthEnds() {
		begin();
		// Scans main slots 9 to 35 and holds each stack passing m_41782_; the last match stays in
		// hand and is the one used.
		for (int i = 9; i < 36; i++)
			if (host.player.m_150109_().m_8020_(i).m_41782_())
				host.player.m_21008_(InteractionHand.MAIN_HAND, host.player.m_150109_().m_8016_(i));
		host.player.useItem(InteractionHand.MAIN_HAND);
		host.client.m_91152_(null);
		host.tick(1);
		// §7 is the grey style of an unmet goal; once the house counts, the same line must carry
		// §m, strikethrough.
		assertTrue(host.client.lastFrame.contains("\u00A77Построить дом по макету"), host.client.lastFrame.toString());
		house(3, 64, 3, "oak");
		List<String> seen = during(240);
		assertTrue((kept().m_128451_("TmGoalMask") & 2) != 0, "house goal: " + kept());
		assertTrue(has(seen, "sound: ") && has(seen, "click"), seen.toString());
		assertTrue(has(chat("/silence goals"), "[x] Построить дом по макету"));
		assertTrue(host.client.lastFrame.contains("\u00A7mПостроить дом по макету"), host.client.lastFrame.toString());

		chat("/silence day 5");
		host.tick(41);
		host.player.m_150109_().m_36054_(new ItemStack(Items.f_42469_));
		host.tick(240);
		// On day 5 bit 2 must read 0 while the chestplate only sits in the inventory.
		assertEquals(0, kept().m_128451_("TmGoalMask") & 2, "an iron chestplate carried is not put on: " + kept());
		// Writing slot 2 of the armour list directly counts as wearing it, and the bit is set
		// within 240 ticks.
		host.player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42469_));
		host.tick(240);
		assertTrue((kept().m_128451_("TmGoalMask") & 2) != 0, "put on: " + kept());

		chat("/silence day 6");
		host.tick(41);
		// z = -310 puts the player far north. The 400 ticks give time for the arrival voice and
		// the end log line.
		host.player.m_6021_(0.5, 64, -310);
		seen = during(400);
		assertTrue(has(seen, "voice_end_arrived"), seen.toString());
		assertTrue(Host.LOG.contains("tm: история дожита, катсцена и титры"));
	}
}
