package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.DoorBlock;

/** /doorstalk and the door stalker: a door behind the player opens with a stalker in it, who leaves when the player comes near. */
class DoorStalkerProcedureTest extends SceneGame {
	@Test
	void standsInADoorBehindAndLeaves() {
		place(0.5, 64, 0.5, 0f, 0f);
		assertTrue(has(chat("/doorstalk"), "chat: msg.the_stalker.doorstalker.fail"));
		door(0, 64, -7);
		assertTrue(has(chat("/doorstalk"), "chat: msg.the_stalker.doorstalker.ok"));
		assertTrue(level().m_8055_(new BlockPos(0, 64, -7)).m_61143_(DoorBlock.f_52727_));
		assertEquals(1, all("the_stalker:stalker_door").size());
		List<String> seen = seenDuring(() -> {
			place(0.5, 64, -4.5, 0f, 0f);
			host.tick(2);
		});
		assertTrue(has(seen, "sound: the_stalker:dissapear") && all("the_stalker:stalker_door").isEmpty(), seen.toString());
	}
}
