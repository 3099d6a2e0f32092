package net.mcreator.thestalker.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The tormentor standing in a door: frozen (no AI) until the player sees it. */
public class TormentorDoorEntity extends StalkerFigureEntity {
	public TormentorDoorEntity(EntityType<TormentorDoorEntity> type, Level world) {
		super(type, world);
		setFrozen(true);
	}

	public void setFrozen(boolean frozen) {
		m_21557_(frozen);
	}
}
