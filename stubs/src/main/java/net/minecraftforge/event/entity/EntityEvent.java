// Stand-in for net.minecraftforge.event.entity.EntityEvent: skeleton.
package net.minecraftforge.event.entity;

import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
}
