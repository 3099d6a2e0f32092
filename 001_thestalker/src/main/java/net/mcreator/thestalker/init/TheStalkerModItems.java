/*
 * Declares the mod's items in one deferred register under the the_stalker namespace: two copper
 * bucket variants, spawn eggs for eighteen entity types, a few standalone items, and block items
 * wrapping blocks from TheStalkerModBlocks. No item is constructed while the class initialises.
 * Each field holds a supplier that Forge runs when the item registry is filled, in the order the
 * fields are declared, and that order matters where one supplier reads another entry.
 */
package net.mcreator.thestalker.init;

import net.mcreator.thestalker.item.BarricadeItem;
import net.mcreator.thestalker.item.CameraPanelItem;
import net.mcreator.thestalker.item.CopperBucketItem;
import net.mcreator.thestalker.item.WatchtowerLogItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TheStalkerModItems {
	/**
	 * Declared first because static initialisers run in textual order, and every field below,
	 * including those built through block(), calls register on it; placed lower, it would still be
	 * null when they run.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "the_stalker");
	/**
	 * The empty bucket passes false with m_41487_(16), while the filled one below passes true with
	 * m_41487_(1) and m_41495_ given the empty bucket, so the two items differ only in these
	 * settings and the flag.
	 */
	public static final RegistryObject<Item> COPPER_BUCKET = REGISTRY.register("copper_bucket", () -> new CopperBucketItem(
			false, new Item.Properties().m_41487_(16)));
	/**
	 * COPPER_BUCKET.get() sits inside the supplier, so it is resolved only while the item registry
	 * is being filled. DeferredRegister registers entries in the order they were added, so the
	 * empty bucket already exists at that point; declaring this entry before COPPER_BUCKET would
	 * make that get() fail.
	 */
	public static final RegistryObject<Item> COPPER_WATER_BUCKET = REGISTRY.register("copper_water_bucket",
			() -> new CopperBucketItem(true, new Item.Properties().m_41487_(1).m_41495_(COPPER_BUCKET.get())));
	/**
	 * The two ints are the egg's colours as ForgeSpawnEggItem takes them; this egg passes two
	 * distinct values, while every other egg in the class passes -1 for both. The entity type is
	 * handed over as the RegistryObject itself, not its get() result, so the egg resolves its type
	 * lazily and the entity register need not be filled before this supplier runs.
	 */
	public static final RegistryObject<Item> STALKER_SPAWN_EGG = REGISTRY.register("stalker_spawn_egg",
			() -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER, -16777216, -13421773, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_JUMPSCARE_SPAWN_EGG = REGISTRY.register("stalker_jumpscare_spawn_egg",
			() -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_JUMPSCARE, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_WATCHING_SPAWN_EGG = REGISTRY.register("stalker_watching_spawn_egg",
			() -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_WATCHING, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_BEHIND_SPAWN_EGG = REGISTRY.register("stalker_behind_spawn_egg",
			() -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_BEHIND, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_DOOR_SPAWN_EGG = REGISTRY.register("stalker_door_spawn_egg",
			() -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_DOOR, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_ANIMAL_SPAWN_EGG = REGISTRY.register("stalker_animal_spawn_egg",
			() -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_ANIMAL, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_BED_WATCH_SPAWN_EGG = REGISTRY.register("stalker_bed_watch_spawn_egg",
			() -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_BED_WATCH, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> WATCHTOWER_LOG = REGISTRY.register("watchtower_log", () -> new WatchtowerLogItem());
	public static final RegistryObject<Item> STALKER_KNOCKING_DOOR_SPAWN_EGG = REGISTRY.register("stalker_knocking_door_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_KNOCKING_DOOR, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_WALL_SPAWN_EGG = REGISTRY.register("stalker_wall_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_WALL, -1, -1, new Item.Properties()));
	/**
	 * Block items are mixed in among the eggs, but each takes its registry name from its block, so
	 * the item and block names always match regardless of where the line sits.
	 */
	public static final RegistryObject<Item> BOX = block(TheStalkerModBlocks.BOX);
	public static final RegistryObject<Item> RADIO = block(TheStalkerModBlocks.RADIO);
	public static final RegistryObject<Item> STALKER_JUMPSCARE_KILL_SPAWN_EGG = REGISTRY.register("stalker_jumpscare_kill_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_JUMPSCARE_KILL, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_WINDOW_SPAWN_EGG = REGISTRY.register("stalker_window_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_WINDOW, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_WINDOW_BREAK_SPAWN_EGG = REGISTRY.register("stalker_window_break_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_WINDOW_BREAK, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_WATCHING_2_SPAWN_EGG = REGISTRY.register("stalker_watching_2_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_WATCHING_2, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> COMPUTER = block(TheStalkerModBlocks.COMPUTER);
	/**
	 * The barricade item and the barricade block item below are separate entries; the item is a
	 * custom class registered under a fixed name, while the block item gets its name from the
	 * block.
	 */
	public static final RegistryObject<Item> BARRICADE = REGISTRY.register("barricade", () -> new BarricadeItem());
	public static final RegistryObject<Item> BARRICADE_BLOCK = block(TheStalkerModBlocks.BARRICADE_BLOCK);
	public static final RegistryObject<Item> TORCH_OFF = block(TheStalkerModBlocks.TORCH_OFF);
	public static final RegistryObject<Item> WALL_TORCHOFF = block(TheStalkerModBlocks.WALL_TORCHOFF);
	public static final RegistryObject<Item> CAMERA_PANEL = REGISTRY.register("camera_panel", () -> new CameraPanelItem());
	public static final RegistryObject<Item> CAMERA = block(TheStalkerModBlocks.CAMERA);
	public static final RegistryObject<Item> TORMENTOR_CAMERA_SPAWN_EGG = REGISTRY.register("tormentor_camera_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.TORMENTOR_CAMERA, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> STALKER_CAMERA_SPAWN_EGG = REGISTRY.register("stalker_camera_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.STALKER_CAMERA, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> TORMENTOR_DOOR_SPAWN_EGG = REGISTRY.register("tormentor_door_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.TORMENTOR_DOOR, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> TORMENTOR_JUMPSCARE_WALL_ENTITY_SPAWN_EGG = REGISTRY.register("tormentor_jumpscare_wall_entity_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.TORMENTOR_JUMPSCARE_WALL_ENTITY, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> TORMENTOR_SPAWN_EGG = REGISTRY.register("tormentor_spawn_egg", () -> new ForgeSpawnEggItem(TheStalkerModEntities.TORMENTOR, -1, -1, new Item.Properties()));

	/**
	 * Derives the item's name from the block's RegistryObject id through m_135815_ and wraps the
	 * block in a plain BlockItem with default properties. The id is known from creation, so the
	 * name is available immediately, but block.get() is deferred into the supplier. Forge fills
	 * the block registry before the item registry, which keeps that lookup valid when the supplier
	 * finally runs.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
	}
}
