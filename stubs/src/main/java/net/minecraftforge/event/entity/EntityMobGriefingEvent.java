// Stand-in for net.minecraftforge.event.entity.EntityMobGriefingEvent: skeleton.
package net.minecraftforge.event.entity;


public class EntityMobGriefingEvent extends EntityEvent {
}
