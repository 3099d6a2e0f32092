// Stand-in for net.minecraft.network.protocol.Packet: skeleton.
package net.minecraft.network.protocol;


public interface Packet<T> {
}
