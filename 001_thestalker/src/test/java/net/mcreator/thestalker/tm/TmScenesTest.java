/*
 * Runs in method-name order, so b_ runs after a_. a_ sets day 3, stands the player with a window
 * behind, and moves the cycle across the window beat's share until its figure stands. b_ forces
 * scenes by command, including an unknown name, and checks that each one takes hold.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.mcreator.thestalker.GameTest;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;

/** The day's beats, the window beat consumed when its figure is placed, and forced scenes. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class TmScenesTest extends GameTest {
	@Test
	void a_plannerArmsTheBeatAtItsShareAndThePlacedWindowFigureConsumesIt() {
		chat("/silence day 3");
		TmState st = TmState.get(host.server);
		host.player.m_7678_(0.5, 64, 0.5, 0f, 0f); // looking south; the window is behind, to the north
		// Two stacked blocks at z -4, north of the player, make the window the beat looks for.
		host.server.m_129783_().m_46597_(new BlockPos(0, 65, -4), Blocks.f_50058_.m_49966_());
		host.server.m_129783_().m_46597_(new BlockPos(0, 66, -4), Blocks.f_50058_.m_49966_());
		// At 55% of day 3's cycle nothing is armed after 20 ticks; 56% plus one tick passes the
		// share, so the next 40 ticks place the figure.
		st.setCycleTicks((long) (TmSchedule.cycleRealTicks(3) * 0.55));
		host.tick(20);
		assertNull(TmScenes.armed());
		st.setCycleTicks((long) (TmSchedule.cycleRealTicks(3) * 0.56) + 1);
		host.tick(40);
		assertTrue(st.hasFlag("beat3_0"), "the window beat is taken as soon as its figure stands");
		Entity figure = null;
		// The loop keeps the last entity that TmMobs counts as its own; that one is taken as the
		// figure.
		for (Entity e : host.server.m_129783_().m_8583_())
			if (TmMobs.isOwn(e)) figure = e;
		assertEquals("the_stalker:stalker_window", TmMobs.idOf(figure).toString());
		// The figure stands at z -5, one block past the window at -4, on the side away from the
		// player.
		assertEquals(-5, figure.m_20183_().m_123343_());
	}

	@Test
	void b_forcedScenesStart() {
		assertTrue(has(chat("/silence scene bogus"), "нет такой сцены: bogus"));
		assertTrue(has(chat("/silence scene doorknock"), "сцена doorknock назначена"));
		assertEquals("doorknock", TmScenes.armed());
		// The mark goes in before the note command, so the day-3 note is handed out as to a player
		// already past the intro.
		CompoundTag kept = new CompoundTag();
		kept.m_128379_("TmStartDone", true); // a player past the intro
		host.player.getPersistentData().m_128365_("PlayerPersisted", kept);
		chat("/silence note");
		assertTrue(host.player.m_150109_().f_35974_.stream().anyMatch(s -> TmNote.dayOf(s) == 3), "the day's note is in the pack");
		assertTrue(has(chat("/silence trace kill"), "след kill оставлен"));
		chat("/silence nightmare");
		assertTrue(TmNightmare.isRunning(host.player));
		assertTrue(host.player.m_20186_() > 200, "in the corridor: " + host.player.m_20186_());
		chat("/silence opening");
		assertEquals(TmOpening.DIMENSION, host.player.m_9236_().m_46472_());
	}
}
