// Stand-in for net.minecraftforge.network.PacketDistributor: skeleton.
package net.minecraftforge.network;


public class PacketDistributor<T> {
    public static class PacketTarget {
    }
}
