/*
 * Checks the client's share of the registrations. The loader's creative tab contents must include
 * the given mod items in three vanilla tabs, and every entry of the entity type register must have
 * a renderer, so a type added without one fails here under its id.
 */
package net.mcreator.thestalker.init;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.GameTest;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.registries.RegistryObject;

/** The client's share of the registers: creative tabs and a renderer for each of the 18 entity types. */
class TabsAndRenderersTest extends GameTest {
	@Test
	void tabsGetTheModsItems() {
		Map<ResourceKey<CreativeModeTab>, List<ItemLike>> tabs = host.loader.tabContents();
		assertTrue(tabs.get(CreativeModeTabs.f_256731_).contains(TheStalkerModItems.STALKER_SPAWN_EGG.get()));
		assertTrue(tabs.get(CreativeModeTabs.f_256869_).containsAll(List.of(TheStalkerModItems.WATCHTOWER_LOG.get(), TheStalkerModItems.CAMERA_PANEL.get())));
		assertTrue(tabs.get(CreativeModeTabs.f_256791_).contains(TheStalkerModBlocks.RADIO.get().m_5456_()));
	}

	@Test
	void everyEntityTypeHasItsRenderer() {
		// Walks REGISTRY's own entries instead of a fixed list, so the set of types checked
		// follows the register.
		for (RegistryObject<EntityType<?>> type : TheStalkerModEntities.REGISTRY.getEntries())
			assertNotNull(EntityRenderersEvent.RegisterRenderers.standinRenderer(type.get()), type.getId()::toString);
	}
}
