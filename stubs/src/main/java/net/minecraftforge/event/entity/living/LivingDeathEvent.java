// Stand-in for net.minecraftforge.event.entity.living.LivingDeathEvent: skeleton.
package net.minecraftforge.event.entity.living;


public class LivingDeathEvent extends LivingEvent {
}
