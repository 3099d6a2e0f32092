// Stand-in for net.minecraftforge.network.NetworkRegistry: skeleton.
package net.minecraftforge.network;


public class NetworkRegistry {
}
