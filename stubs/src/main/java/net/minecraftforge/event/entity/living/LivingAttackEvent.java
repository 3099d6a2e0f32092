// Stand-in for net.minecraftforge.event.entity.living.LivingAttackEvent: skeleton.
package net.minecraftforge.event.entity.living;


public class LivingAttackEvent extends LivingEvent {
}
