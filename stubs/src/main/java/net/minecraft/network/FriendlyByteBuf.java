// Stand-in for net.minecraft.network.FriendlyByteBuf: skeleton.
package net.minecraft.network;


public class FriendlyByteBuf {
}
