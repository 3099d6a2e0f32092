// Stand-in for net.minecraftforge.event.entity.player.PlayerEvent: skeleton.
package net.minecraftforge.event.entity.player;

import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    public static class ItemCraftedEvent extends PlayerEvent {
    }
    public static class ItemSmeltedEvent extends PlayerEvent {
    }
    public static class PlayerLoggedInEvent extends PlayerEvent {
    }
    public static class PlayerRespawnEvent extends PlayerEvent {
    }
}
