// Stand-in for net.minecraftforge.eventbus.api.EventPriority: skeleton.
package net.minecraftforge.eventbus.api;


public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST;
}
