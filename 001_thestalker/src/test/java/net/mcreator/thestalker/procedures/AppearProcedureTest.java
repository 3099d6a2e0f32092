package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.phys.Vec3;

/** /appear and the appear scene: a stalker 15 blocks ahead of a player moving in the dark; the planned beat keeps its tries while it is light. */
class AppearProcedureTest extends SceneGame {
	/** A dark hollow in the stone, where the player walks along +Z. */
	static void walkInTheDark() {
		for (int z = -2; z <= 2; z++) {
			set(0, 40, z, "minecraft:air");
			set(0, 41, z, "minecraft:air");
		}
		place(0.5, 40, 0.5, 0f, 0f);
		host.player.m_20256_(new Vec3(0, 0, 0.3));
	}

	@Test
	void commandWaitsForDarkAndMotion() {
		assertTrue(has(chat("/appear"), "chat: msg.the_stalker.appear.begin"));
		host.tick(3900);
		assertTrue(all("the_stalker:stalker").isEmpty(), "standing in daylight: nothing, longer than the spawn window");
		walkInTheDark();
		List<String> seen = seenDuring(() -> host.tick(2));
		assertTrue(has(seen, "sound: the_stalker:dissapear2"), seen.toString());
		assertEquals(1, all("the_stalker:stalker").size());
		assertEquals(15.5, all("the_stalker:stalker").get(0).m_20189_(), 0.5);
		assertFalse(host.player.getPersistentData().m_128471_("esperandoOscuridadAppear"));
	}

	@Test
	void plannedBeatWaitsThroughTheLight() {
		all("the_stalker:stalker").forEach(e -> e.m_146870_());
		host.player.m_20256_(Vec3.f_82478_);
		place(0.5, 64, 0.5, 0f, 0f);
		host.chat("/silence scene appear");
		host.tick(700);
		assertTrue(all("the_stalker:stalker").isEmpty());
		walkInTheDark();
		host.tick(2);
		assertEquals(1, all("the_stalker:stalker").size());
	}
}
