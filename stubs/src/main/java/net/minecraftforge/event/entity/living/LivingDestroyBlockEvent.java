// Stand-in for net.minecraftforge.event.entity.living.LivingDestroyBlockEvent: skeleton.
package net.minecraftforge.event.entity.living;


public class LivingDestroyBlockEvent extends LivingEvent {
}
