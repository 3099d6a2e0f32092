// Stand-in for Minecraft's ClientboundSetTimePacket: game time and day time sent to the client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundSetTimePacket(long gameTime, long dayTime, boolean daylightCycle) implements Packet<ClientGamePacketListener> {
}
