/*
 * Three tests in method-name order share one game. The first plays a chapter cutscene, an ending
 * and the credits. The second fills a chest and an inventory slot before day 4 and expects day 7's
 * turned ending to rewind to day 4 and restore both. The third lets the obeyed ending run through
 * credits into peace, then stops the server.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.mcreator.thestalker.GameTest;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import standin.Host;

/** Slides, endings, credits, the day-4 rewind and the peace after the good ending. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class TmEndingTest extends GameTest {
	/**
	 * Any painted line containing the text counts, so a path fragment is enough.
	 */
	private static boolean painted(String text) {
		return host.client.lastPainted.stream().anyMatch(l -> l.contains(text));
	}

	/**
	 * Creates PlayerPersisted when it is missing before returning it, since this class never calls
	 * begin() and the compound may not exist yet.
	 */
	private static CompoundTag kept() {
		CompoundTag data = host.player.getPersistentData();
		if (!data.m_128441_("PlayerPersisted"))
			data.m_128365_("PlayerPersisted", new CompoundTag());
		return data.m_128469_("PlayerPersisted");
	}

	@Test
	void a_slidesReachTheClientAndEnd() {
		chat("/silence mode long"); // answers the mode question: no opening chase in these tests
		assertTrue(has(chat("/silence slides chapter_1"), "катсцена chapter_1, кадров 1, 4 секунд"));
		host.tick(2);
		assertTrue(painted("blit the_stalker:textures/cutscene/chapters/chapter_1.png"), host.client.lastPainted::toString);
		// 90 ticks outlast the reported 4 seconds (80 ticks at 20 per second), so no cutscene blit
		// should remain.
		host.tick(90);
		assertFalse(painted("cutscene"));
		assertTrue(has(chat("/silence slides nope"), "нет такой катсцены: nope"));
		assertTrue(has(chat("/silence ending forgiven"), "концовка forgiven: 3 кадров"));
		host.tick(2);
		assertTrue(painted("cutscene/ending_turned/1_shoulder"));
		host.tick(400);
		assertTrue(has(chat("/silence credits"), "screen: WinScreen"));
		host.client.m_91152_(null);
	}

	@Test
	void b_theTurnedAreRewoundToDayFour() {
		BlockPos at = host.player.m_20183_().m_7918_(2, 0, 0);
		host.player.m_284548_().m_46597_(at, Blocks.f_50087_.m_49966_());
		((ChestBlockEntity) host.player.m_284548_().m_7702_(at)).m_6836_(0, new ItemStack(Items.f_42406_, 3));
		host.player.m_150109_().m_6836_(0, new ItemStack(Items.f_42413_, 5));
		// Day 4 is set while the chest holds 3 and slot 0 holds 5. Both are emptied right after,
		// so the counts after the rewind can only come from the saved day.
		chat("/silence day 4");
		host.player.m_150109_().m_6211_();
		((ChestBlockEntity) host.player.m_284548_().m_7702_(at)).m_6836_(0, ItemStack.f_41583_);
		kept().m_128379_("TmGoalEnding", true);
		kept().m_128379_("TmGoalTurned", true);
		chat("/silence day 7");
		// 380 ticks (3 × 110 + 50) let the slides finish before the subtitle is looked for.
		List<String> seen = seenDuring(() -> host.tick(3 * 110 + 50));
		assertTrue(has(seen, "subtitle: msg.the_stalker.tm.again")); // heard once the slides are over
		assertEquals(4, TmState.get(host.server).getDay());
		assertEquals(5, host.player.m_150109_().m_8020_(0).m_41613_());
		assertEquals(3, ((ChestBlockEntity) host.player.m_284548_().m_7702_(at)).m_8020_(0).m_41613_());
		assertEquals(1, TmRewind.turns(host.player));
		host.client.m_91152_(null);
	}

	@Test
	void c_theObeyedGetCreditsThenPeaceUntilTheServerStops() {
		// Turned is cleared after the last test, so with the ending goal still set this run takes
		// the obeyed path.
		kept().m_128379_("TmGoalTurned", false);
		kept().m_128379_("TmGoalEnding", true);
		chat("/silence day 7");
		host.tick(10);
		assertTrue(painted("cutscene/ending_obeyed"), host.client.lastPainted::toString);
		// 800 ticks (4 × 120 + 300 + 20) pass before the WinScreen, the peace flag and the running
		// sun are checked.
		host.tick(4 * 120 + 300 + 20);
		assertTrue(host.client.seen.contains("screen: WinScreen"));
		assertTrue(TmState.get(host.server).hasFlag("peace"));
		assertTrue(host.server.m_129900_().m_46170_(GameRules.f_46140_).m_46223_(), "the sun moves again");
		assertTrue(Host.LOG.contains("tm: история дожита, снято систем 27 из 27"));
		// Stopping the server must log that all 27 systems were given back, the same 27 the line
		// above reports taken.
		host.server.stop();
		assertTrue(Host.LOG.contains("tm: мир закрыт, систем вернули 27"));
	}
}
