// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener: skeleton.
package net.minecraft.network.protocol.game;


public interface ClientGamePacketListener {
}
