// Stand-in for ClientLevel: the client's view of a dimension; blocks and entities are read from the server level (single player shares the world), time comes from the server's time packets, sounds go through the client SoundManager.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ClientLevel extends Level {
    public final ServerLevel serverLevel;
    /** Blocks set on the client only (the server does not see them). */
    private final Map<Long, BlockState> clientBlocks = new HashMap<>();
    private boolean tickDayTime = true;

    public ClientLevel(ServerLevel serverLevel) {
        super(serverLevel.m_46472_(), true);
        this.serverLevel = serverLevel;
        standinSetTime(serverLevel.m_46467_(), serverLevel.m_46468_());
    }

    /** Time from a time packet; the day clock runs on between packets unless the packet says it stands still. */
    public void standinSetTime(long gameTime, long dayTime, boolean tickDayTime) {
        standinSetTime(gameTime, dayTime);
        this.tickDayTime = tickDayTime;
    }

    /** One client tick of the level clock. */
    public void standinTickTime() {
        gameTime++;
        if (tickDayTime) dayTime++;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState own = clientBlocks.get(pos.m_121878_());
        return own != null ? own : serverLevel.m_8055_(pos);
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        clientBlocks.put(pos.m_121878_(), state);
        return true;
    }

    public BlockEntity m_7702_(BlockPos pos) { return serverLevel.m_7702_(pos); }

    public boolean m_45527_(BlockPos pos) { return serverLevel.m_45527_(pos); }

    public int m_45517_(LightLayer layer, BlockPos pos) { return serverLevel.m_45517_(layer, pos); }

    public int m_6924_(Heightmap.Types type, int x, int z) { return serverLevel.m_6924_(type, x, z); }

    /** The server level's entities and those added on the client only. */
    public List<Entity> standinEntities() {
        List<Entity> all = serverLevel.standinEntities();
        all.addAll(super.standinEntities());
        return all;
    }

    public Entity m_6815_(int id) {
        Entity own = super.m_6815_(id);
        return own != null ? own : serverLevel.m_6815_(id);
    }

    public List<? extends Player> m_6907_() { return serverLevel.m_6907_(); }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound.m_11660_(), source, volume, pitch,
                SoundInstance.m_235150_(), false, 0, SoundInstance.Attenuation.LINEAR, x, y, z, false));
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (except != null && except == Minecraft.m_91087_().f_91074_) m_7785_(x, y, z, sound, source, volume, pitch, false);
    }
}
