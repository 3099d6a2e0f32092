/*
 * Plays into day 2 and waits up to 100000 ticks for an entity marked tm_breath in a 12-block box
 * around the player. It checks that the entity is under 5 blocks away and behind the player, turns
 * the player toward it, and expects a stick sound with the entity gone within 10 ticks.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** From day 2 something breathes behind the player; looked at, it leaves with a snap. */
class TmBreathTest extends TmDays {
	static List<Entity> behind() {
		return level().m_6443_(Entity.class, host.player.m_20191_().m_82400_(12), e -> e.m_19880_().contains("tm_breath"));
	}

	@Test
	void breathBehindThenGoneWhenSeen() {
		begin();
		chat("/silence day 2");
		assertTrue(until(() -> !behind().isEmpty(), 100000), "something came up behind");
		Vec3 to = behind().get(0).m_20182_().m_82546_(host.player.m_20182_());
		assertTrue(to.m_82553_() < 5 && to.m_82541_().m_82526_(host.player.m_20154_()) < -0.5, "behind: " + to);
		// The yaw comes from atan2(-dx, dz) in degrees, so an offset of (0, 0, +1) gives 0 and
		// (-1, 0, 0) gives 90, and the player faces the entity's offset.
		host.player.m_146922_((float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_)));
		List<String> seen = during(10);
		assertTrue(has(seen, "sound: the_stalker:stick"), seen.toString());
		assertTrue(behind().isEmpty());
	}
}
