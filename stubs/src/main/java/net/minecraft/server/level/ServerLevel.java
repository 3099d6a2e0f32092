// Stand-in for Minecraft's ServerLevel: a server dimension that ticks its time, scheduled block ticks and entities.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<ScheduledTick> scheduled = new ArrayList<>();
    private int clearWeatherTime;
    private int weatherTime;

    /** A level of the server over a flat column of blocks from minY; its saved data lives in folder/data. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, Block[] ground, File folder) {
        super(dimension, false, minY, ground);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(new File(folder, "data"));
    }

    public MinecraftServer m_7654_() { return server; }

    public ServerLevel m_6018_() { return this; }

    public GameRules m_46469_() { return server.m_129900_(); }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    private boolean isOverworld() { return server.m_129783_() == this; }

    // Other dimensions share the overworld's clock, as in the game.
    public long m_46467_() { return isOverworld() ? gameTime : server.m_129783_().m_46467_(); }

    public long m_46468_() { return isOverworld() ? dayTime : server.m_129783_().m_46468_(); }

    public void m_8615_(long time) {
        if (isOverworld()) dayTime = time;
    }

    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.weatherTime = weatherTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    @SuppressWarnings("unchecked")
    public List<ServerPlayer> m_6907_() { return (List<ServerPlayer>) (List<?>) super.m_6907_(); }

    public Entity m_8791_(UUID id) {
        for (Entity e : standinEntities()) if (e.m_20148_().equals(id)) return e;
        return null;
    }

    /** All entities of this level (a snapshot). */
    public Iterable<Entity> m_8583_() { return standinEntities(); }

    /** Chunks are always there; nothing to load. */
    public void m_6325_(int chunkX, int chunkZ) {
    }

    /** Shows particles to the players within 32 blocks. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        standinTell("particle", type + " x" + count + " at " + (int) Math.floor(x) + " " + (int) Math.floor(y) + " " + (int) Math.floor(z), x, y, z, 32, null);
        return count;
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return m_8767_(type, x, y, z, count, dx, dy, dz, speed);
    }

    /** Block.m_213897_ runs at pos after delay ticks, if the block is still there. */
    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduled.add(new ScheduledTick(pos.m_7949_(), block, m_46467_() + delay));
    }

    /** One game tick: clock, weather, due block ticks, then every non-player entity (players are ticked by the server). */
    public void standinTick() {
        if (isOverworld()) {
            gameTime++;
            if (m_46469_().m_46170_(GameRules.f_46140_).m_46223_()) dayTime++;
        }
        if (m_46469_().m_46170_(GameRules.f_46150_).m_46223_()) {
            if (clearWeatherTime > 0) clearWeatherTime--;
            else if (weatherTime > 0 && --weatherTime == 0) raining = thundering = false;
        }
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduled.iterator(); it.hasNext(); ) {
            ScheduledTick t = it.next();
            if (t.due <= m_46467_()) { due.add(t); it.remove(); }
        }
        for (ScheduledTick t : due) {
            BlockState state = m_8055_(t.pos);
            if (state.m_60734_() == t.block) t.block.m_213897_(state, this, t.pos, f_46441_);
        }
        for (Entity e : standinEntities())
            if (!(e instanceof Player) && !e.m_213877_()) e.m_8119_();
        standinPurge();
        standinNaturalSpawn();
    }

    private static final EntityType<?>[] CREATURES = {EntityType.PIG, EntityType.COW, EntityType.SHEEP, EntityType.CHICKEN};

    /**
     * Natural spawning, plainly: every 400 ticks, while fewer than 10 creatures live here, one creature tries a spot on the ground
     * 24-40 blocks from each player. SpawnPlacementCheck decides (DEFAULT: grass below), then the mob's spawn and the join.
     */
    private void standinNaturalSpawn() {
        if (m_46467_() % 400 != 0) return;
        for (ServerPlayer p : m_6907_()) {
            if (standinEntities().stream().filter(e -> e.m_6095_().m_20674_() == MobCategory.CREATURE && !e.m_213877_()).count() >= 10) return;
            double a = f_46441_.m_188500_() * Math.PI * 2;
            int d = 24 + f_46441_.m_188503_(17);
            BlockPos pos = m_5452_(Heightmap.Types.MOTION_BLOCKING, BlockPos.m_274561_(p.m_20185_() + Math.cos(a) * d, 0, p.m_20189_() + Math.sin(a) * d));
            EntityType<?> type = CREATURES[f_46441_.m_188503_(CREATURES.length)];
            MobSpawnEvent.SpawnPlacementCheck check = new MobSpawnEvent.SpawnPlacementCheck(type, this, MobSpawnType.NATURAL, pos);
            MinecraftForge.EVENT_BUS.post(check);
            boolean allowed = check.getResult() == Event.Result.DEFAULT ? m_8055_(pos.m_7495_()).m_60734_() == Blocks.f_50440_ : check.getResult() == Event.Result.ALLOW;
            if (allowed) type.m_262496_(this, pos, MobSpawnType.NATURAL);
        }
    }

    private record ScheduledTick(BlockPos pos, Block block, long due) {
    }

    public String toString() { return "ServerLevel[" + m_46472_().m_135782_() + "]"; }
}
