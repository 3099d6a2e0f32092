// Stand-in for Minecraft's ClientboundSoundEntityPacket: a sound played at an entity.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.network.protocol.Packet;

public record ClientboundSoundEntityPacket(Holder<SoundEvent> sound, SoundSource source, Entity entity, float volume, float pitch, long seed)
    implements Packet<ClientGamePacketListener> {
}
