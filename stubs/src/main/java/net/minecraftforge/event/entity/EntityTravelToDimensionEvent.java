// Stand-in for net.minecraftforge.event.entity.EntityTravelToDimensionEvent: skeleton.
package net.minecraftforge.event.entity;


public class EntityTravelToDimensionEvent extends EntityEvent {
}
