package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

import net.minecraft.world.entity.Entity;

/** /animal and the animal kill: a stalker clone on the nearest cow, the cow dies, the clone goes (director off). */
class AnimalKillProcedureTest extends SceneGame {
	@RegisterExtension
	static BeforeAllCallback off = directorOff();

	@Test
	void cloneKillsTheCow() {
		host.chat("/silence scene gift");
		host.chat("/summon minecraft:cow 3 64 0");
		Entity cow = all("minecraft:cow").get(0);
		assertTrue(has(chat("/animal"), "chat: msg.the_stalker.animal.search"));
		assertEquals(1, all("the_stalker:stalker_animal").size());
		host.tick(20);
		assertFalse(cow.m_6084_());
		host.tick(20);
		assertTrue(all("the_stalker:stalker_animal").isEmpty());
	}
}
