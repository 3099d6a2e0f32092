package net.mcreator.thestalker.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The stalker knocking at a window; WindowProcedure drives it through its persistent data. */
public class StalkerWindowEntity extends StalkerFigureEntity {
	public StalkerWindowEntity(EntityType<StalkerWindowEntity> type, Level world) {
		super(type, world);
	}
}
