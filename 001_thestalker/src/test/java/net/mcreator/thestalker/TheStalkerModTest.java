/*
 * Starts the mod in the test game and checks what it adds: how many sounds, items, blocks and
 * entity types land in each Forge registry under the_stalker, that the host log holds the
 * channel's setup line, and that a chat command answers. It also checks that a peer announcing
 * another version of the the_stalker:tm channel is refused when it connects.
 */
package net.mcreator.thestalker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import standin.Host;

/** The mod's start: its registers, its subscribers on both buses, its channels, its commands. */
class TheStalkerModTest extends GameTest {
	/**
	 * Counts only registry keys whose namespace equals the_stalker, so entries from vanilla or
	 * other mods are left out of the totals.
	 */
	private static long own(IForgeRegistry<?> registry) {
		return registry.getKeys().stream().map(ResourceLocation::m_135827_).filter("the_stalker"::equals).count();
	}

	@Test
	void registersFireAndSubscribersAreOnTheirBuses() {
		assertEquals(82, own(ForgeRegistries.SOUND_EVENTS));
		assertEquals(30, own(ForgeRegistries.ITEMS));
		assertEquals(7, own(ForgeRegistries.BLOCKS));
		assertEquals(18, own(ForgeRegistries.ENTITY_TYPES));
		// TmNet listens on the mod bus, TmCommand on the forge bus.
		assertTrue(Host.LOG.contains("tm: канал поднят, пакетов 7"));
		assertTrue(has(chat("/silence info"), "день 1"));
	}

	@Test
	void peerWithAnotherChannelVersionIsRefused() throws Exception {
		String out = runGame(List.of("-Dstandin.peer.the_stalker:tm=1"), gameDir.resolve("peer"));
		assertTrue(out.contains("Connection refused: channel the_stalker:tm refuses version 1"), out);
	}
}
