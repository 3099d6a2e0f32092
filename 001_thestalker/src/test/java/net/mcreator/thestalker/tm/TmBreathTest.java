package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.Entity;

/** From day 2 something breathes behind the player; looked at, it leaves with a snap (J84). */
class TmBreathTest extends TmDays {
	static List<Entity> behind() {
		return level().m_6443_(Entity.class, host.player.m_20191_().m_82400_(12), e -> e.m_19880_().contains("tm_breath"));
	}

	@Test
	void breathBehindThenGoneWhenSeen() {
		begin();
		chat("/silence day 2");
		host.player.m_146922_(0);
		assertTrue(until(() -> !behind().isEmpty(), 80000), "something came up behind");
		Entity it = behind().get(0);
		assertTrue(it.m_20182_().f_82481_ < host.player.m_20189_() - 2, "behind, against the look south: " + it.m_20182_());
		host.player.m_146922_(180);
		List<String> seen = during(10);
		assertTrue(has(seen, "sound: the_stalker:stick"), seen.toString());
		assertTrue(behind().isEmpty());
	}
}
