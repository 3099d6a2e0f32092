// Stand-in for net.minecraftforge.event.entity.living.LivingEntityUseItemEvent: skeleton.
package net.minecraftforge.event.entity.living;


public class LivingEntityUseItemEvent extends LivingEvent {
    public static class Finish extends LivingEntityUseItemEvent {
    }
}
