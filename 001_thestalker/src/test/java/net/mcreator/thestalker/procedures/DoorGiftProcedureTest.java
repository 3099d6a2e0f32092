/*
 * Checks /gift twice from the same spot. With no door about, it must report that there is no door.
 * Once a door stands two blocks east, it must force the gift and play the random knock sound. A
 * box block is then set at 0 64 3 and used from its north face. That use must turn it to air and
 * leave an item entity at the same position.
 */
package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** /gift, the door gift and opening the box it may leave. */
class DoorGiftProcedureTest extends SceneGame {
	@Test
	void giftAtTheDoorAndTheBox() {
		place(0.5, 64, 0.5, 0f, 0f);
		assertTrue(has(chat("/gift"), "chat: msg.the_stalker.door.nodoor"));
		door(2, 64, 0);
		List<String> seen = chat("/gift");
		assertTrue(has(seen, "chat: msg.the_stalker.door.forced") && has(seen, "sound: the_stalker:doorknockrandom"), seen.toString());

		set(0, 64, 3, "the_stalker:box");
		BlockPos box = new BlockPos(0, 64, 3);
		host.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(0.5, 64.5, 3), Direction.NORTH, box, false));
		assertEquals("minecraft:air", id(0, 64, 3));
		assertTrue(level().standinEntities().stream().anyMatch(e -> e.m_20078_() != null && e.m_20078_().equals("minecraft:item")
				&& e.m_20183_().equals(box)));
	}
}
