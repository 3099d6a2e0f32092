/*
 * Registers the other mod, then walls the player in with leaves: a 5 by 5 ring from y 64 to 66
 * plus a roof at y 67. Enclosed, the eyes must not stand. After the box is cleared to air, they
 * must burn for 3 seconds.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.Extension;
import org.junit.jupiter.api.extension.RegisterExtension;

/** Line of sight: walled in with leaves the eyes find no place; in the open they do (through TmEyes). */
class TmSightTest extends TmDays {
	@RegisterExtension
	static final Extension MODS = OtherModsPresentTest.mods("whispering_spirits");

	@Test
	void leavesBlockTheView() {
		begin();
		int px = host.player.m_146903_(), pz = host.player.m_146907_();
		for (int x = -2; x <= 2; x++)
			for (int z = -2; z <= 2; z++)
				for (int y = 64; y <= 67; y++)
					if (Math.abs(x) == 2 || Math.abs(z) == 2 || y == 67)
						set(px + x, y, pz + z, "minecraft:oak_leaves");
		assertTrue(has(chat("/silence eyes"), "не встало"));
		for (int x = -2; x <= 2; x++)
			for (int z = -2; z <= 2; z++)
				for (int y = 64; y <= 67; y++)
					set(px + x, y, pz + z, "minecraft:air");
		assertTrue(has(chat("/silence eyes"), "горят 3 секунды"));
	}
}
