/*
 * On day 2 at night the player stays outdoors with health set to full 20. Within 1220 ticks the
 * inside warning must show and darkness and slowness be on. After 1200 more ticks there must be
 * one more strike, health at most 10.5 and the player asleep or marked with TmSleepOut.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.effect.MobEffects;

/** Night under the open sky: a warning, darkness and slowness, then a strike, half health and a forced sleep. */
class TmOutsideTest extends TmDays {
	@Test
	void nightOutsideIsPunished() {
		begin();
		chat("/silence day 2");
		assertTrue(untilNight());
		host.player.m_21153_(20);
		List<String> seen = during(1220);
		assertTrue(has(seen, "draw: msg.the_stalker.tm.night.inside"), seen.toString());
		assertTrue(host.player.m_21023_(MobEffects.f_216964_) && host.player.m_21023_(MobEffects.f_19597_));
		int strikes = state().getStrikes();
		host.tick(1200);
		assertEquals(strikes + 1, state().getStrikes());
		assertTrue(host.player.m_21223_() <= 10.5f, "half health: " + host.player.m_21223_());
		assertTrue(host.player.getPersistentData().m_128451_("TmSleepOut") > 0 || host.player.m_5803_(), "put to sleep");
	}
}
