// Stand-in for net.minecraftforge.event.TickEvent: skeleton.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
    public enum Phase {
        START, END;
    }
    public enum Type {
        LEVEL, PLAYER, CLIENT, SERVER, RENDER;
    }
    public static class ClientTickEvent extends TickEvent {
    }
    public static class ServerTickEvent extends TickEvent {
    }
    public static class LevelTickEvent extends TickEvent {
    }
    public static class PlayerTickEvent extends TickEvent {
    }
}
