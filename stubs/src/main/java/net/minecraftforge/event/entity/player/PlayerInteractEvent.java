// Stand-in for net.minecraftforge.event.entity.player.PlayerInteractEvent: skeleton.
package net.minecraftforge.event.entity.player;


public class PlayerInteractEvent extends PlayerEvent {
    public static class EntityInteract extends PlayerInteractEvent {
    }
    public static class EntityInteractSpecific extends PlayerInteractEvent {
    }
    public static class RightClickBlock extends PlayerInteractEvent {
    }
    public static class RightClickEmpty extends PlayerInteractEvent {
    }
    public static class RightClickItem extends PlayerInteractEvent {
    }
}
