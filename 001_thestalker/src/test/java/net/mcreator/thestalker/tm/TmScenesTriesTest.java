/*
 * Arms the gift scene on tick 0, then runs 900 single ticks. Each tick on which an allowed line
 * appears is recorded. There must be exactly three such ticks, each at least 200 after the one
 * before, and nothing armed at the end.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.GameTest;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import standin.Host;

/** An armed scene is allowed at most three times, 200 ticks apart, then unarmed (a gift scene with no door to knock at). */
class TmScenesTriesTest extends GameTest {
	@Test
	void threeTriesTwoHundredTicksApartThenUnarmed() {
		chat("/silence mode long");
		host.player.m_7678_(0.5, 64, 0.5, 0f, 0f);
		host.server.m_129783_().m_46597_(new BlockPos(0, 67, 0), Blocks.f_50069_.m_49966_()); // a roof: indoors
		List<Integer> allowed = new ArrayList<>();
		for (int tick = 0; tick < 900; tick++) {
			// The log size before each step marks where its new lines begin, so an allowed line is
			// counted only on the tick that wrote it.
			int before = Host.LOG.size();
			if (tick == 0)
				chat("/silence scene gift");
			else
				host.tick(1);
			for (String line : Host.LOG.subList(before, Host.LOG.size()))
				if (line.startsWith("tm: сцена gift разрешена"))
					allowed.add(tick);
		}
		assertEquals(3, allowed.size(), allowed::toString);
		assertTrue(allowed.get(1) - allowed.get(0) >= 200 && allowed.get(2) - allowed.get(1) >= 200, allowed::toString);
		assertNull(TmScenes.armed());
	}
}
