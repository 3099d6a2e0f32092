/*
 * Reads the player's data across one night. At start IsNight is false and CurrentNight is 1. After
 * /silence day 5 and a skip, two ticks must bring night with CurrentNight 5. Once day breaks,
 * within 1000 ticks, CurrentDay must be 6.
 */
package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;

/** The night number: kept in the player's data when night falls and when day breaks (server part). */
class NightDayTransitionProcedureTest extends SceneGame {
	@Test
	void nightNumberKept() {
		CompoundTag data = host.player.getPersistentData();
		assertFalse(data.m_128471_("TheStalker_IsNight"));
		assertEquals(1, data.m_128451_("TheStalker_CurrentNight"));
		host.chat("/silence day 5");
		host.chat("/silence skip");
		host.tick(2);
		assertTrue(data.m_128471_("TheStalker_IsNight"));
		assertEquals(5, data.m_128451_("TheStalker_CurrentNight"));
		assertTrue(until(() -> !data.m_128471_("TheStalker_IsNight"), 1000));
		assertEquals(6, data.m_128451_("TheStalker_CurrentDay"));
	}
}
