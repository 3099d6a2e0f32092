// Stand-in for net.minecraftforge.eventbus.api.SubscribeEvent: skeleton.
package net.minecraftforge.eventbus.api;


public @interface SubscribeEvent {
}
