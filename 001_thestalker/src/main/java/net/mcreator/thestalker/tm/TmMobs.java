/*
 * Sorts entity types by their registry id: namespace checks pick out horror mods, this mod and
 * animal mods, full-id checks pick out village life and individually allowed hostiles, and spawn
 * category adds further animals. Every predicate takes null and returns false, because idOf
 * returns null for a null entity or type and each check requires a non-null id. isGated, the union
 * of horror and own, is the filter TmMic uses when choosing a mob to summon. entities copies the
 * level's entity iterable into a fresh list.
 */
package net.mcreator.thestalker.tm;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Списки мобов: свои, страшилки соседних модов, жизнь деревни и животные.
 */
public final class TmMobs {
    public static final String OWN = "the_stalker";

    private TmMobs() {}

    /** Пространства имён модов-страшилок. */
    private static final Set<String> HORROR_NAMESPACES = Set.of(
            "cave_dweller", "themimic_er", "whispering_spirits",
            "apollyon", "assimilator", "skarrier_mobs");

    /** Отдельные разрешённые враждебные мобы, по полному id. */
    private static final Set<String> ALLOWED_HOSTILE = Set.of();

    /** Жизнь деревни. */
    private static final Set<String> VILLAGE_LIFE = Set.of(
            "minecraft:villager",
            "minecraft:wandering_trader",
            "minecraft:trader_llama",
            "minecraft:iron_golem",
            "minecraft:cat");

    /** Моды, все мобы которых — животные. */
    private static final Set<String> ANIMAL_NAMESPACES = Set.of("naturalist");

    public static ResourceLocation idOf(Entity entity) {
        // A null entity returns null before the registry is consulted.
        return entity == null ? null : idOf(entity.m_6095_());
    }

    public static ResourceLocation idOf(EntityType<?> type) {
        return type == null ? null : ForgeRegistries.ENTITY_TYPES.getKey(type);
    }

    public static boolean isHorror(Entity entity) {
        return entity != null && isHorror(entity.m_6095_());
    }

    public static boolean isHorror(EntityType<?> type) {
        ResourceLocation id = idOf(type);
        // Matches on the namespace only, so any entity under a listed namespace counts, whatever
        // its path.
        return id != null && HORROR_NAMESPACES.contains(id.m_135827_());
    }

    public static boolean isOwn(Entity entity) {
        return entity != null && isOwn(entity.m_6095_());
    }

    public static boolean isOwn(EntityType<?> type) {
        ResourceLocation id = idOf(type);
        return id != null && OWN.equals(id.m_135827_());
    }

    /** The level's entities in a list of their own, so a loop over them may discard or spawn. */
    public static List<Entity> entities(ServerLevel level) {
        List<Entity> all = new ArrayList<>();
        level.m_8583_().forEach(all::add);
        return all;
    }

    /** Страшилка или моб этого мода. */
    public static boolean isGated(Entity entity) {
        return entity != null && isGated(entity.m_6095_());
    }

    public static boolean isGated(EntityType<?> type) {
        // True for mobs of the listed horror namespaces and for the_stalker's own mobs; the two
        // sets never need to overlap.
        return isHorror(type) || isOwn(type);
    }

    /** Явно разрешённый враждебный моб. */
    public static boolean isAllowedHostile(EntityType<?> type) {
        ResourceLocation id = idOf(type);
        return id != null && ALLOWED_HOSTILE.contains(id.toString());
    }

    public static boolean isVillageLife(EntityType<?> type) {
        ResourceLocation id = idOf(type);
        // Compares the full id as namespace:path, so only the five exact vanilla ids listed match.
        return id != null && VILLAGE_LIFE.contains(id.toString());
    }

    /** Животные: из модов с животными или по категории спавна. */
    public static boolean isAnimal(EntityType<?> type) {
        if (type == null) return false;
        ResourceLocation id = idOf(type);
        // A matching namespace returns true whatever the spawn category; otherwise only the four
        // categories below count, so a monster-category type returns false.
        if (id != null && ANIMAL_NAMESPACES.contains(id.m_135827_())) return true;
        // категории спавна: животные, водные, ambient
        return type.m_20674_() == net.minecraft.world.entity.MobCategory.CREATURE
                || type.m_20674_() == net.minecraft.world.entity.MobCategory.WATER_CREATURE
                || type.m_20674_() == net.minecraft.world.entity.MobCategory.WATER_AMBIENT
                || type.m_20674_() == net.minecraft.world.entity.MobCategory.AMBIENT;
    }
}
