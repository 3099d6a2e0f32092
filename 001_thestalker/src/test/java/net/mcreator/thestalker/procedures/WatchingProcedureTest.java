package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

import net.minecraft.world.entity.Entity;

/** /watching: a stalker watches from 50 blocks ahead, and goes only on a server tick (director off). */
class WatchingProcedureTest extends SceneGame {
	@RegisterExtension
	static BeforeAllCallback off = directorOff();

	@Test
	void watchesFromAfar() throws InterruptedException {
		host.chat("/silence scene gift");
		place(0.5, 64, 0.5, 0f, 0f);
		host.chat("/watching");
		assertEquals(1, all("the_stalker:stalker_watching").size());
		Entity watcher = all("the_stalker:stalker_watching").get(0);
		assertEquals(50, watcher.m_20189_(), 1.5);
		Thread.sleep(6000); // looked at for 100 polls of 50 ms: the watch is over
		assertFalse(watcher.m_213877_(), "the world does not change between server ticks");
		host.tick(1);
		assertTrue(watcher.m_213877_());
	}
}
