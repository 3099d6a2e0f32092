// Stand-in for net.minecraftforge.event.entity.living.LivingDamageEvent: skeleton.
package net.minecraftforge.event.entity.living;


public class LivingDamageEvent extends LivingEvent {
}
