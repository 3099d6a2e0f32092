// Stand-in for net.minecraftforge.network.NetworkEvent: skeleton.
package net.minecraftforge.network;


public class NetworkEvent {
    public static class Context {
    }
}
