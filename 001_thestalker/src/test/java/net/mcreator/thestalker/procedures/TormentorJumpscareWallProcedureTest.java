/*
 * Sets stone at 0 64 1 and arms the trap with /tormentorjumpscarewall, which must set
 * tormentorWallActive. It then breaks the block at 0 63 1. That break must clear y 63 along the
 * next ten blocks and leave one tormentor wall entity.
 */
package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

import net.minecraft.core.BlockPos;

/** /tormentorjumpscarewall and the tormentor trap: the next break digs a tunnel with the tormentor in it (director off). */
class TormentorJumpscareWallProcedureTest extends SceneGame {
	@RegisterExtension
	static BeforeAllCallback off = directorOff();

	@Test
	void nextBreakDigsTheTunnel() {
		host.chat("/silence scene gift");
		place(0.5, 64, 0.5, 0f, 0f);
		set(0, 64, 1, "minecraft:stone");
		host.chat("/tormentorjumpscarewall");
		assertTrue(host.player.getPersistentData().m_128471_("tormentorWallActive"));
		host.player.breakBlock(new BlockPos(0, 63, 1));
		// z runs from 2 to 11, the ten blocks beyond the broken one.
		for (int z = 2; z <= 11; z++)
			assertEquals("minecraft:air", id(0, 63, z), "z " + z);
		assertEquals(1, all("the_stalker:tormentor_jumpscare_wall_entity").size());
	}
}
