/*
 * Both tests knock at a door two blocks east of the player. The first knocks twice and stares each
 * time, then waits for the door to be broken and a stalker to appear. The second opens the door
 * instead and expects the knock event to end at once.
 */
package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** /doorknock and the knock at the door: staring asks "can you open", waiting breaks it, opening lets the stalker in; a new knock ends the old one. */
class StalkerDoorKnockProcedureTest extends SceneGame {
	/**
	 * Places the player at x 1.0 with yaw -90, facing east toward a door at x 2. Records
	 * everything from the knock through the given number of ticks.
	 */
	static List<String> knockAndStare(int ticks) {
		place(1.0, 64, 0.5, -90f, 0f);
		return seenDuring(() -> {
			host.chat("/doorknock");
			host.tick(ticks);
		});
	}

	@Test
	void stareAskThenBreak() {
		door(2, 64, 0);
		List<String> seen = knockAndStare(45);
		assertTrue(has(seen, "chat: msg.the_stalker.knock.forced") && has(seen, "sound: the_stalker:doorknock"), seen.toString());
		assertEquals(1, all("the_stalker:stalker_knocking_door").size());
		assertTrue(has(seen, "sound: the_stalker:canyouopen"), seen.toString());

		// a new knock ends the old one: one knocker, and the question comes again
		seen = knockAndStare(45);
		assertEquals(1, all("the_stalker:stalker_knocking_door").size());
		assertTrue(has(seen, "sound: the_stalker:canyouopen"), seen.toString());

		// These 150 ticks follow the second knock's 45, so within 195 ticks of that knock the door
		// must be gone.
		seen = seenDuring(() -> host.tick(150));
		assertTrue(has(seen, "sound: the_stalker:opennow"), seen.toString());
		assertEquals("minecraft:air", id(2, 64, 0));
		assertTrue(all("the_stalker:stalker_knocking_door").isEmpty());
		assertEquals(1, all("the_stalker:stalker").size());
	}

	@Test
	void openingLetsItIn() {
		// Removes any stalkers already in the world, such as one left by the other test, so the
		// count below starts from zero.
		all("the_stalker:stalker").forEach(e -> e.m_146870_());
		door(2, 64, 0);
		place(0.5, 64, 3.5, 0f, 0f);
		assertTrue(has(chat("/doorknock"), "chat: msg.the_stalker.knock.forced"));
		// The use hits the lower half of the door on its south face, the side where the player
		// stands.
		host.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(2.5, 64.5, 0.5), Direction.SOUTH, new BlockPos(2, 64, 0), false));
		assertTrue(all("the_stalker:stalker_knocking_door").isEmpty());
		assertEquals(1, all("the_stalker:stalker").size());
		assertTrue(!host.player.getPersistentData().m_128471_("stalkerDoorEventActive"));
		assertTrue(level().m_8055_(new BlockPos(2, 64, 0)).m_61143_(DoorBlock.f_52727_), "the door opened");
	}
}
