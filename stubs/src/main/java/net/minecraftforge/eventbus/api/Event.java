// Stand-in for net.minecraftforge.eventbus.api.Event: skeleton.
package net.minecraftforge.eventbus.api;


public class Event {
    public enum Result {
        DENY, DEFAULT, ALLOW;
    }
    public @interface HasResult {
    }
}
