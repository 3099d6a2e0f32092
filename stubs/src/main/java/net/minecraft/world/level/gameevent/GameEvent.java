// Stand-in for net.minecraft.world.level.gameevent.GameEvent: skeleton.
package net.minecraft.world.level.gameevent;


public class GameEvent {
}
