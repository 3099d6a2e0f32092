/*
 * Runs in name order. a_ to c_ use the running host; d_ runs two games through runGame on one
 * temporary folder. a_ holds the clock until the day-1 note is used, then crosses into day 2. b_
 * breaks the rules and difficulty and checks them restored, and checks the weather on days 4 and
 * 5. c_ builds a small yard beside the player and applies losses 2, 4 and 5. d_ checks that the
 * story state is saved.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.thestalker.GameTest;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** The day clock, the world rules and weather, the world losses, and the state across a restart. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class TmTimeTest extends GameTest {
	/**
	 * Static, so one temporary folder serves the whole class and both runGame calls in d_ see the
	 * same world.
	 */
	@TempDir
	static Path world;

	private static TmState state() {
		return TmState.get(host.server);
	}

	private static ServerLevel level() {
		return host.server.m_129783_();
	}

	/**
	 * Places a block by id at an offset from the player's block position and returns that position
	 * for later checks; dy 0 is the player's own level.
	 */
	private static BlockPos set(int dx, int dy, int dz, String id) {
		BlockPos pos = host.player.m_20183_().m_7918_(dx, dy, dz);
		level().m_46597_(pos, ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(id)).m_49966_());
		return pos;
	}

	/**
	 * The block type at a position, without its state properties, so checks compare kinds only.
	 */
	private static Block at(BlockPos pos) {
		return level().m_8055_(pos).m_60734_();
	}

	@Test
	void a_theMorningWaitsForTheNoteThenANewDayComes() {
		chat("/silence mode long");
		CompoundTag kept = new CompoundTag();
		kept.m_128379_("TmStartDone", true); // a player past the intro
		host.player.getPersistentData().m_128365_("PlayerPersisted", kept);
		chat("/silence note");
		// With the note unread the cycle stays at 0 for 20 ticks, yet a time packet still goes out
		// each tick, 20 in all.
		List<String> seen = seenDuring(() -> host.tick(20));
		assertEquals(0, state().getCycleTicks(), "held");
		assertEquals(20, seen.stream().filter(l -> l.startsWith("packet: ClientboundSetTimePacket")).count());
		// The day-1 note is searched for among slots 0 to 35 and put in the main hand before it is
		// used.
		for (int i = 0; i < 36; i++)
			if (TmNote.dayOf(host.player.m_150109_().m_8020_(i)) == 1)
				host.player.m_21008_(InteractionHand.MAIN_HAND, host.player.m_150109_().m_8020_(i));
		host.player.useItem(InteractionHand.MAIN_HAND);
		host.tick(20);
		assertEquals(20, state().getCycleTicks());
		// After 20 running ticks the level time must equal the schedule's offset for day 1 at
		// cycle tick 20.
		assertEquals(TmSchedule.gameTimeOffset(1, 20), level().m_46468_());

		state().setCycleTicks(TmSchedule.cycleRealTicks(1) - 1); // the last tick of the day
		// Seventy ticks past the last tick of day 1 leave room for the new day and its line to
		// appear.
		seen = seenDuring(() -> host.tick(70));
		// Crossing into day 2 must leave loss 1 and chapter 1.
		assertEquals(List.of(2, 1, 1), List.of(state().getDay(), state().getLoss(), state().getChapter()));
		assertTrue(has(seen, "subtitle: msg.the_stalker.tm.day.2"), "the day line");
	}

	@Test
	void b_rulesDifficultyAndWeatherAreForced() {
		// A game rule is switched on and difficulty set to easy. One tick later the rule must be
		// off again, keep-inventory on, and difficulty back at hard.
		host.server.m_129900_().m_46170_(GameRules.f_46140_).m_46246_(true, host.server);
		host.server.m_129827_(Difficulty.EASY, false);
		host.tick(1);
		assertFalse(host.server.m_129900_().m_46170_(GameRules.f_46140_).m_46223_());
		assertTrue(host.server.m_129900_().m_46170_(GameRules.f_46133_).m_46223_(), "keep inventory");
		assertEquals(Difficulty.HARD, host.server.standinDifficulty());
		// The weather is checked right after each day command, with no tick between.
		chat("/silence day 4");
		assertTrue(level().m_46471_(), "rain on day 4");
		chat("/silence day 5");
		assertFalse(level().m_46471_(), "clear on day 5");
	}

	@Test
	void c_eachLossChangesTheWorld() {
		// A stump, a trunk above it and leaves on top make a small tree three blocks away.
		BlockPos stump = set(3, 0, 3, "minecraft:oak_log"), trunk = set(3, 1, 3, "minecraft:oak_log");
		set(3, 2, 3, "minecraft:oak_leaves");
		// Two neighbouring torches let the check see that exactly one of a pair goes.
		BlockPos door = set(-3, 0, 0, "minecraft:oak_door"), torchA = set(0, 0, -3, "minecraft:torch"), torchB = set(1, 0, -3, "minecraft:torch");
		BlockPos chest = set(-3, 0, -3, "minecraft:chest");
		((ChestBlockEntity) level().m_7702_(chest)).m_6836_(0, new ItemStack(Items.f_42406_));
		BlockPos wheat = set(0, 0, 3, "minecraft:wheat");
		// Wheat set to age 7 is fully grown, so the reset to age 0 by loss 5 can be seen.
		level().m_46597_(wheat, level().m_8055_(wheat).m_61124_(CropBlock.f_52244_, 7));
		chat("/silence loss 2");
		host.tick(2);
		// Loss 2 must keep the stump a log and turn the trunk above it to air.
		assertEquals("minecraft:oak_log", ForgeRegistries.BLOCKS.getKey(at(stump)).toString());
		assertTrue(level().m_46859_(trunk), "the trunk is felled");
		chat("/silence loss 4");
		host.tick(2);
		BlockState d = level().m_8055_(door);
		assertTrue(d.m_61143_(DoorBlock.f_52727_), "the door stands open");
		// The != is true only when exactly one of the two torch spots is air.
		assertTrue(level().m_46859_(torchA) != level().m_46859_(torchB), "every other torch is gone");
		assertTrue(((ChestBlockEntity) level().m_7702_(chest)).m_8020_(0).m_41619_(), "the bread moved on");
		chat("/silence loss 5");
		host.tick(2);
		assertEquals(0, level().m_8055_(wheat).m_61143_(CropBlock.f_52244_));
	}

	@Test
	void d_theStoryStateSurvivesARestart() throws Exception {
		// The first game sets fast mode, loss 3, chapter 2 and the met flag; the second, on the
		// same folder, must read them back through info and mode.
		runGame(world, "/silence mode fast", "/silence loss 3", "/silence chapter 2", "/silence flag met true");
		String out = runGame(world, "/silence info", "/silence mode");
		assertTrue(out.contains("глава 2, потери 3"), out);
		assertTrue(out.contains("флаги: met"), out);
		assertTrue(out.contains("режим fast"), out);
	}
}
