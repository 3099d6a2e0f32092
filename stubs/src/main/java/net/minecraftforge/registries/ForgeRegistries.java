// Stand-in for Forge's ForgeRegistries: the registries the mods use, plus a look-up of any registry by its key.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event", "net.minecraft.sounds.SoundEvents");
    public static final IForgeRegistry<Block> BLOCKS = make("block", "net.minecraft.world.level.block.Blocks");
    public static final IForgeRegistry<Item> ITEMS = make("item", "net.minecraft.world.item.Items");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type", "net.minecraft.world.entity.EntityType");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make("menu", "net.minecraft.world.inventory.MenuType");

    private static <V> IForgeRegistry<V> make(String name, String vanillaHolder) {
        ResourceKey<Registry<V>> key = ResourceKey.m_135788_(new ResourceLocation("minecraft", name));
        ForgeRegistry<V> registry = new ForgeRegistry<>(key, vanillaHolder);
        ALL.put(key, registry);
        return registry;
    }

    /** Stand-in: the registry for a key (one is made for a key not listed above, e.g. creative mode tabs). */
    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> registry(ResourceKey<? extends Registry<V>> key) {
        return (IForgeRegistry<V>) ALL.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key, null));
    }

    /** Stand-in: every registry in the order registration runs (sounds, blocks, items, entity types, menus, then others). */
    public static java.util.Collection<ForgeRegistry<?>> all() {
        return ALL.values();
    }
}
