package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.effect.MobEffects;

/** Too deep for too long: something walks up, blindness, and the player is back at the last safe spot. */
class TmEscortTest extends TmDays {
	@Test
	void escortedBackFromTheDeep() {
		begin();
		host.player.m_6021_(5.5, 64, 5.5);
		host.tick(40);
		host.player.m_6021_(5.5, 30, 5.5);
		List<String> seen = during(45);
		assertTrue(TmEscort.isRunning(host.player), seen.toString());
		assertTrue(until(() -> host.player.m_21023_(MobEffects.f_19610_), 100), "blindness");
		assertTrue(until(() -> host.player.m_20186_() > 60, 200), "back up: " + host.player.m_20182_());
		assertTrue(Math.abs(host.player.m_20185_() - 5.5) < 1, "at the safe spot: " + host.player.m_20182_());
	}
}
