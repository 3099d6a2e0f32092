package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.tm.TmScenes;

/** /behind and the behind-you scene: looking up brings the stalker, waiting is safe; a finished warning frees the planned beat. */
class BehindUProcedureTest extends SceneGame {
	@Test
	void lookUpThenStaySafeThenPlannedBeat() {
		List<String> seen = chat("/behind");
		assertTrue(has(seen, "actionbar: msg.the_stalker.behind.dont_look") && has(seen, "sound: the_stalker:breath"), seen.toString());
		seen = seenDuring(() -> {
			host.player.m_146926_(-60f);
			host.tick(2);
		});
		assertTrue(has(seen, "sound: the_stalker:spawn"), seen.toString());
		assertEquals(1, all("the_stalker:stalker_behind").size());
		assertTrue(all("the_stalker:stalker_behind").get(0).m_19880_().contains("jumpscare_stalker"));
		assertEquals(0, host.player.getPersistentData().m_128451_("stalkerWarningTicks"));
		assertTrue(until(() -> all("stalker_behind").isEmpty(), 30));

		host.player.m_146926_(0f);
		chat("/behind");
		seen = seenDuring(() -> host.tick(205));
		assertTrue(has(seen, "msg.the_stalker.behind.safe") && all("stalker_behind").isEmpty(), seen.toString());

		// ten minutes later the planned beat may run again, when its roll comes up
		host.player.getPersistentData().m_128356_("stalkerBehindCooldown", -20000L);
		seen = seenDuring(() -> until(() -> {
			if (TmScenes.armed() == null)
				host.chat("/silence scene behind");
			return host.player.getPersistentData().m_128471_("stalkerWarningActive");
		}, 40000));
		assertTrue(has(seen, "msg.the_stalker.behind.dont_look"), seen.toString());
	}
}
