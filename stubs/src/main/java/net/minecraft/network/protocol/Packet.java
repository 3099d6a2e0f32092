// Stand-in for Minecraft's Packet: a message sent to a network peer (only named).
package net.minecraft.network.protocol;


public interface Packet<T> {
}
