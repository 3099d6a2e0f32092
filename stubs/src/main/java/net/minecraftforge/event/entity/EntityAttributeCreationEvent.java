// Stand-in for net.minecraftforge.event.entity.EntityAttributeCreationEvent: skeleton.
package net.minecraftforge.event.entity;

import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
}
