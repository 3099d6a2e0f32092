// Stand-in for net.minecraftforge.event.entity.player.PlayerWakeUpEvent: skeleton.
package net.minecraftforge.event.entity.player;


public class PlayerWakeUpEvent extends PlayerEvent {
}
