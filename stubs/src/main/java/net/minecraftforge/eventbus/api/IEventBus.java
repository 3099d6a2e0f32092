// Stand-in for net.minecraftforge.eventbus.api.IEventBus: skeleton.
package net.minecraftforge.eventbus.api;


public interface IEventBus {
}
