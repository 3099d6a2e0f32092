/*
 * On day 1 no animal may stand within 48 blocks; after a switch to day 4 and 900 ticks, at least
 * one must.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.animal.Animal;

/** From day 4 animals come back 20-40 blocks around the player. */
class TmLifeTest extends TmDays {
	@Test
	void animalsFromDayFour() {
		begin();
		assertTrue(level().m_45976_(Animal.class, host.player.m_20191_().m_82400_(48)).isEmpty());
		chat("/silence day 4");
		host.tick(900);
		var animals = level().m_45976_(Animal.class, host.player.m_20191_().m_82400_(48));
		assertTrue(!animals.isEmpty(), "an animal came");
		double d = Math.sqrt(animals.get(0).m_20280_(host.player));
		// The square root turns the squared distance into blocks; 15 to 45 leaves a margin around
		// the 20-40 ring.
		assertTrue(d >= 15 && d <= 45, "at " + d);
	}
}
