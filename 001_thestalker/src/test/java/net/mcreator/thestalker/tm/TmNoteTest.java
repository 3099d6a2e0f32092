/*
 * Places a chest, switches to day 2 and counts the chest stacks tagged as the day-2 note,
 * expecting exactly one. It then places a door, switches to day 3 and searches a box around the
 * origin for an entity carrying the door-note tag.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/** The day's note: in a chest on day 2, on the door on day 3 (day 1's pocket is in TmOpeningTest). */
class TmNoteTest extends TmDays {
	@Test
	void noteInChestThenOnDoor() {
		begin();
		set(2, 64, 2, "minecraft:chest");
		chat("/silence day 2");
		Container chest = (Container) level().m_7702_(new BlockPos(2, 64, 2));
		int found = 0;
		// A stack counts only when it has a tag and its TmNoteDay is 2, so untagged items and
		// notes of other days are skipped.
		for (int i = 0; i < chest.m_6643_(); i++)
			if (chest.m_8020_(i).m_41782_() && chest.m_8020_(i).m_41783_().m_128451_("TmNoteDay") == 2)
				found++;
		assertEquals(1, found, "day 2 note in the chest");

		set(-2, 64, 2, "minecraft:oak_door");
		chat("/silence day 3");
		host.tick(2);
		var frames = level().m_6443_(Entity.class, new AABB(-10, 60, -10, 10, 70, 10), e -> e.getPersistentData().m_128471_(TmNoteDoor.TAG));
		assertFalse(frames.isEmpty(), "the note hangs on the door");
		// Within 2 blocks of -1.5, 64.5, 2.5, the centre of the block at -2, 64, 2 where the door
		// was set.
		assertTrue(frames.get(0).m_20182_().m_82554_(new net.minecraft.world.phys.Vec3(-1.5, 64.5, 2.5)) < 2, frames.get(0).m_20182_().toString());
	}
}
