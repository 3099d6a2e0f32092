// Stand-in for net.minecraftforge.eventbus.api.Cancelable: skeleton.
package net.minecraftforge.eventbus.api;


public @interface Cancelable {
}
