/*
 * Counts the other StalkerEntity, StalkerWatchingEntity and TormentorEntity instances in a server
 * level and discards the given entity if at least one exists. On any other kind of level, nothing
 * happens.
 */
package net.mcreator.thestalker.procedures;

import net.mcreator.thestalker.entity.StalkerEntity;
import net.mcreator.thestalker.entity.StalkerWatchingEntity;
import net.mcreator.thestalker.entity.TormentorEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/**
 * Utilidad para limitar duplicaciones de Stalker.
 */
public class NoMoreThanOneProcedure {
	/**
 * Si ya existe otra instancia del Stalker, el Stalker actual se elimina.
 */
public static void execute(LevelAccessor world, Entity entity) {

    if (!(entity instanceof net.minecraft.world.entity.Entity))
        return;

    if (!(world instanceof net.minecraft.server.level.ServerLevel serverLevel))
        return;

    int count = 0;

    // Matching on m_20148_ keeps the entity from counting itself. The three types share one count,
    // so a single Tormentor is enough to discard a new Stalker.
    for (var other : serverLevel.m_8583_()) {

        if (other.m_20148_().equals(entity.m_20148_()))
            continue;

        if (other instanceof StalkerEntity
            || other instanceof StalkerWatchingEntity
            || other instanceof TormentorEntity) {

            count++;

        }
    }

    if (count >= 1) {

        entity.m_146870_();

    }
}
 

}
