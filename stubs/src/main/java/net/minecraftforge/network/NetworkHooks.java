// Stand-in for net.minecraftforge.network.NetworkHooks: skeleton.
package net.minecraftforge.network;


public class NetworkHooks {
}
