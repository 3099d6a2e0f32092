/*
 * After /silence scene gift, summons a stalker two blocks in front of the player, who has had
 * m_21153_(1f). It then forces the stalker into the hunt phase and ticks for up to 200 ticks until
 * a jumpscare kill entity appears. It expects the jumpscare sound, m_21223_() still at 1, slowness
 * on the player and no stalker left. Twenty-two more ticks must bring a death line and remove the
 * jumpscare entity.
 */
package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

import net.minecraft.world.effect.MobEffects;

/** Killed by a stalker: held at one heart, the jumpscare figure before the face, then death (director off). */
class JumpscareProcedureTest extends SceneGame {
	@RegisterExtension
	static BeforeAllCallback off = directorOff();

	@Test
	void stalkerKillIsAJumpscare() {
		host.chat("/silence scene gift");
		place(0.5, 64, 0.5, 0f, 0f);
		host.chat("/summon the_stalker:stalker 0.5 64 2.5");
		host.player.m_21153_(1f);
		List<String> seen = seenDuring(() -> {
			host.chat("/silence phase hunt @e[type=the_stalker:stalker]");
			until(() -> all("the_stalker:stalker_jumpscare_kill").size() > 0, 200);
		});
		assertTrue(has(seen, "sound: the_stalker:jumpscare"), seen.toString());
		assertEquals(1f, host.player.m_21223_());
		assertTrue(host.player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
		assertTrue(all("the_stalker:stalker").isEmpty());
		seen = seenDuring(() -> host.tick(22));
		assertTrue(has(seen, "death: "), seen.toString());
		assertTrue(all("the_stalker:stalker_jumpscare_kill").isEmpty());
	}
}
