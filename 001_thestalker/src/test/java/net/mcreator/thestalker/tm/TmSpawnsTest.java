/*
 * A stalker summoned outside any scene must not join the level. After the behind scene is forced,
 * the same summon must bring exactly one.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.mcreator.thestalker.GameTest;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobCategory;

/** The spawn gate and natural spawns by the day. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class TmSpawnsTest extends GameTest {
	/**
	 * Counts entities in the level that are not removed. With a null id it counts those in the
	 * creature category, otherwise those whose TmMobs id matches.
	 */
	private static long count(String id) {
		long n = 0;
		for (Entity e : host.server.m_129783_().m_8583_())
			if (!e.m_213877_() && (id == null ? e.m_6095_().m_20674_() == MobCategory.CREATURE : TmMobs.idOf(e).toString().equals(id)))
				n++;
		return n;
	}

	@Test
	void b_gatedMobsJoinOnlyInsideASceneWindow() {
		chat("/summon the_stalker:stalker ~ ~ ~3");
		assertEquals(0, count("the_stalker:stalker"));
		chat("/silence scene behind");
		chat("/summon the_stalker:stalker ~ ~ ~3");
		assertEquals(1, count("the_stalker:stalker"));
	}
}
