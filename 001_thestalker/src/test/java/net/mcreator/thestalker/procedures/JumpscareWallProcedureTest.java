/*
 * Arms the trap with /jumpscarewall, which must set jumpscareActive, then breaks the block at 0 63
 * 2 in front of the player. That one break must play the vanish sound and clear both blocks at z 3
 * (y 63 and y 62). It must also leave exactly one jumpscare stalker and set the flag back to
 * false.
 */
package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

import net.minecraft.core.BlockPos;

/** /jumpscarewall and the wall jumpscare on the next block broken (director off). */
class JumpscareWallProcedureTest extends SceneGame {
	@RegisterExtension
	static BeforeAllCallback off = directorOff();

	@Test
	void nextBreakOpensTheWall() {
		host.chat("/silence scene gift");
		place(0.5, 64, 0.5, 0f, 0f);
		host.chat("/jumpscarewall");
		assertTrue(host.player.getPersistentData().m_128471_("jumpscareActive"));
		List<String> seen = seenDuring(() -> host.player.breakBlock(new BlockPos(0, 63, 2)));
		assertTrue(has(seen, "sound: the_stalker:dissapear"), seen.toString());
		assertEquals("minecraft:air", id(0, 63, 3));
		assertEquals("minecraft:air", id(0, 62, 3));
		assertEquals(1, all("the_stalker:stalker_jumpscare").size());
		assertFalse(host.player.getPersistentData().m_128471_("jumpscareActive"));
	}
}
