// Stand-in for net.minecraftforge.event.entity.EntityJoinLevelEvent: skeleton.
package net.minecraftforge.event.entity;


public class EntityJoinLevelEvent extends EntityEvent {
}
