/*
 * Drives the /silence command tree through chat and checks the replies and the story state.
 * Read-only subcommands answer with state text. Setter subcommands change the day, losses,
 * chapter, flags, mode and a player's phase. Spawn puts a figure in front of the player and purge
 * removes it, unstick clears a stored mark, and a source below level 2 gets no command at all.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.GameTest;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

class TmCommandTest extends GameTest {
	/**
	 * Fetched anew from the server on each call, so every assertion sees what the command just
	 * changed.
	 */
	private static TmState state() {
		return TmState.get(host.server);
	}

	@Test
	void inspectAnswersWithTheState() {
		assertTrue(has(chat("/silence info"), "день 1, глава 1, потери 0"));
		assertTrue(has(chat("/silence director"), "снято процедур 12"));
		assertTrue(has(chat("/silence goals"), "[ ] Сруби дерево"));
		assertTrue(has(chat("/silence house"), "дом: совпадение с чертежом 0%"));
		assertTrue(has(chat("/silence mic"), "громкость 0 из 100"));
		assertTrue(has(chat("/silence mode"), "режим long"));
	}

	@Test
	void setCommandsChangeTheStateAndBadInputGetsTheError() {
		// Day 0 is stopped by the argument's lower bound of 1 before the command body runs, so the
		// reply is the parser's error text.
		assertTrue(has(chat("/silence day 0"), "Integer must not be less than 1, found 0"));
		chat("/silence day 3");
		chat("/silence loss 2");
		chat("/silence chapter 2");
		chat("/silence flag test true");
		chat("/silence mode fast");
		assertEquals(List.of(3, 2, 2, TmMode.FAST), List.of(state().getDay(), state().getLoss(), state().getChapter(), state().getMode()));
		assertTrue(state().hasFlag("test"));
		chat("/silence skip");
		// Skip leaves the cycle counter one past TmSchedule.dawnCycleTick(3), hence the
		// subtraction before comparing.
		assertEquals(TmSchedule.dawnCycleTick(3), state().getCycleTicks() - 1);
		// An unknown phase name fails argument parsing; hunt succeeds and reports one target, the
		// player picked by @s.
		assertTrue(has(chat("/silence phase sideways @s"), "Incorrect argument for command"));
		assertTrue(has(chat("/silence phase hunt @s"), "фаза hunt для 1"));
		assertEquals(TmPhase.HUNT, TmControl.phaseOf(host.player));
	}

	@Test
	void spawnPutsTheFigureAheadWatching() {
		host.player.m_146922_(0f); // facing south (+z)
		double z = host.player.m_20189_();
		assertTrue(has(chat("/silence spawn \"stalker\""), "поставлен the_stalker:stalker"));
		Mob mob = (Mob) find("the_stalker:stalker");
		// With yaw 0 the player faces +z, so the figure should stand exactly 3 blocks further
		// along z, within 0.01.
		assertEquals(z + 3, mob.m_20189_(), 0.01);
		assertTrue(mob.m_21525_());
		assertEquals(TmPhase.OBSERVE, TmControl.phaseOf(mob));
		assertTrue(has(chat("/silence spawn \"nothing\""), "нет такой сущности: nothing"));
		// purge takes it away
		assertTrue(has(chat("/silence purge"), "убрано существ: 1"));
		assertEquals(null, find("the_stalker:stalker"));
	}

	@Test
	void unstickClearsStuckMarks() {
		host.player.getPersistentData().m_128379_("pendingWindowStalker", true);
		assertTrue(has(chat("/silence unstick"), "снято зависших меток: 1"));
		assertFalse(host.player.getPersistentData().m_128471_("pendingWindowStalker"));
	}

	@Test
	void refusedWithoutLevelTwo() {
		// The player's source is run with permission 1; below level 2 the dispatcher answers as if
		// /silence did not exist, and the day must stay unchanged.
		List<String> seen = seenDuring(() -> host.server.m_129892_().m_230957_(host.player.m_20203_().m_81325_(1), "silence day 5"));
		assertTrue(has(seen, "Unknown or incomplete command"), seen.toString());
		assertTrue(state().getDay() != 5);
	}

	private static Entity find(String id) {
		// Walks every entity in the player's level and returns the first one not flagged by
		// m_213877_ whose TmMobs.idOf equals the parsed id. It returns null when none matches,
		// which the check after purge relies on.
		for (Entity e : host.player.m_284548_().m_8583_())
			if (!e.m_213877_() && ResourceLocation.parse(id).equals(TmMobs.idOf(e)))
				return e;
		return null;
	}
}
