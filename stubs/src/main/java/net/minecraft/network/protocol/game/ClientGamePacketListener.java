// Stand-in for Minecraft's ClientGamePacketListener: the client side of the game connection (only named).
package net.minecraft.network.protocol.game;


public interface ClientGamePacketListener {
}
