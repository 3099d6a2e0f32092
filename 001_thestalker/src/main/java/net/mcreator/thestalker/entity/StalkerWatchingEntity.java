/*
 * Defines the watching-stalker figure, which runs NoMoreThanOneProcedure on its initial spawn.
 */
package net.mcreator.thestalker.entity;

import net.mcreator.thestalker.procedures.NoMoreThanOneProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** The stalker watching from afar; on its initial spawn NoMoreThanOneProcedure removes it if another stalker is about. */
public class StalkerWatchingEntity extends StalkerFigureEntity {
	public StalkerWatchingEntity(EntityType<StalkerWatchingEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData livingdata, CompoundTag tag) {
		SpawnGroupData retval = super.m_6518_(world, difficulty, reason, livingdata, tag);
		// The procedure runs after the base spawn setup; the base result is returned unchanged,
		// whatever the procedure does to the entity.
		NoMoreThanOneProcedure.execute(world, this);
		return retval;
	}
}
