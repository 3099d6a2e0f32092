/*
 * On day 1, checks the move speed. Stone at y 40 must not break and must give a too-deep message,
 * while a block at y 55 must break.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** The player's laws: always a little slower; no mining below y 50 before day 5. */
class TmPlayerTest extends TmDays {
	@Test
	void slowerAndNoDeepMining() {
		begin();
		// 0.1 cut by 12 percent is 0.088, compared with a tolerance of one millionth.
		assertEquals(0.1 * 0.88, host.player.m_21051_(Attributes.f_22279_).m_22135_(), 1e-6);
		List<String> seen = seenDuring(() -> assertFalse(host.player.breakBlock(new BlockPos(0, 40, 0))));
		assertEquals("minecraft:stone", at(0, 40, 0));
		assertTrue(has(seen, "too_deep"), seen.toString());
		assertTrue(host.player.breakBlock(new BlockPos(0, 55, 0)));
	}
}
