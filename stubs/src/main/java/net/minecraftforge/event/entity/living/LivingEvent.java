// Stand-in for net.minecraftforge.event.entity.living.LivingEvent: skeleton.
package net.minecraftforge.event.entity.living;

import net.minecraftforge.event.entity.EntityEvent;

public class LivingEvent extends EntityEvent {
}
