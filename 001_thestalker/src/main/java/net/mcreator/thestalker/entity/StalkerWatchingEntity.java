package net.mcreator.thestalker.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The stalker watching from afar; counted by NoMoreThanOneProcedure. */
public class StalkerWatchingEntity extends StalkerFigureEntity {
	public StalkerWatchingEntity(EntityType<StalkerWatchingEntity> type, Level world) {
		super(type, world);
	}
}
