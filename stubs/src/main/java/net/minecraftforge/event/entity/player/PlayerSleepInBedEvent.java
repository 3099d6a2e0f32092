// Stand-in for net.minecraftforge.event.entity.player.PlayerSleepInBedEvent: skeleton.
package net.minecraftforge.event.entity.player;


public class PlayerSleepInBedEvent extends PlayerEvent {
}
