// Stand-in for Minecraft's Level: blocks kept per position over flat ground, block entities, entities, time, weather, light, rays.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> OVERWORLD = f_46428_;
    /** Chunks within this many chunks of a player count as loaded. */
    public static final int LOADED_CHUNKS = 10;
    public static final int MAX_Y = 320;

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final RandomSource random = f_46441_;
    private final ResourceKey<Level> dimension;
    private final int minY;
    private final Block[] ground;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final GameRules rules = new GameRules();
    private int topY;
    protected long gameTime;
    protected long dayTime;
    protected boolean raining;
    protected boolean thundering;

    /** A level whose unset positions read from a flat column of blocks starting at minY. */
    protected Level(ResourceKey<Level> dimension, boolean clientSide, int minY, Block[] ground) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.minY = minY;
        this.ground = ground;
        this.topY = minY + ground.length - 1;
    }

    /** A level over the overworld's flat ground. */
    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this(dimension, clientSide, -64, overworldGround());
    }

    /** Bedrock at -64, stone -63..59, dirt 60..62, grass at 63. */
    public static Block[] overworldGround() {
        Block[] column = new Block[128];
        Arrays.fill(column, Blocks.f_50069_);
        column[0] = Blocks.f_50752_;
        column[124] = column[125] = column[126] = Blocks.f_50493_;
        column[127] = Blocks.f_50440_;
        return column;
    }

    public boolean m_5776_() { return f_46443_; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public ResourceKey<Level> dimension() { return m_46472_(); }

    public RandomSource m_213780_() { return f_46441_; }

    public RandomSource getRandom() { return m_213780_(); }

    public MinecraftServer m_7654_() { return null; }

    public MinecraftServer getServer() { return m_7654_(); }

    public GameRules m_46469_() { return rules; }

    public Difficulty m_46791_() {
        MinecraftServer server = m_7654_();
        return server == null ? Difficulty.NORMAL : server.standinDifficulty();
    }

    /**
     * Built from the base difficulty alone, where vanilla also weighs how many days have passed,
     * the moon phase and how long the chunk has been inhabited.
     */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(m_46791_()); }

    public Holder<Biome> m_204166_(BlockPos pos) { return Holder.m_205709_(Biome.PLAINS); }

    public int m_141937_() { return minY; }

    // ---- time and weather

    public long m_46467_() { return gameTime; }

    public long m_46468_() { return dayTime; }

    public long getDayTime() { return m_46468_(); }

    public boolean m_46462_() {
        // Night is the fixed window 13000 to 22999 of each 24000-tick day, so day time 37000
        // leaves 13000 and counts as night; vanilla goes by sky darkness, which rain also raises,
        // and has no night in fixed-time dimensions.
        long t = m_46468_() % 24000L;
        return t >= 13000 && t < 23000;
    }

    public boolean isNight() { return m_46462_(); }

    public boolean m_46471_() { return raining; }

    public void standinSetTime(long gameTime, long dayTime) {
        this.gameTime = gameTime;
        this.dayTime = dayTime;
    }

    // ---- blocks

    public BlockState m_8055_(BlockPos pos) {
        BlockState stored = blocks.get(pos.m_121878_());
        return stored != null ? stored : generated(pos.m_123342_());
    }

    private BlockState generated(int y) {
        int i = y - minY;
        if (i >= ground.length) return Blocks.f_50016_.m_49966_();
        // A y below minY reads the column's bottom entry (bedrock for overworldGround), where
        // vanilla gives void air outside the build height.
        return ground[Math.max(i, 0)].m_49966_();
    }

    public BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }

    /**
     * The flags are ignored and the new block is never told it was placed, so no neighbour updates
     * or placement reactions run as in vanilla; the top limit is MAX_Y for every level, where
     * vanilla uses each dimension's own height.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        int y = pos.m_123342_();
        if (y < minY || y >= MAX_Y) return false;
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        long key = pos.m_121878_();
        blocks.put(key, state);
        if (!state.m_60795_()) topY = Math.max(topY, y);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        BlockEntity entity = blockEntities.get(key);
        if (entity != null && old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(key);
            entity = null;
        }
        if (entity == null && state.m_60734_() instanceof EntityBlock eb) {
            BlockEntity created = eb.m_142194_(pos.m_7949_(), state);
            if (created != null) blockEntities.put(key, created);
        }
        return true;
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return m_7731_(pos, state, flags); }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); }

    /** Replaces the block with air, dropping its item if asked. */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_5898_(null, 2001, pos, 0);
        if (drop && !f_46443_) {
            // The drop is one stack of the item m_5456_ gives for the block, not a loot-table roll
            // as in vanilla, where for example glass drops nothing without silk touch.
            Item item = state.m_60734_().m_5456_();
            if (item != null)
                m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, new ItemStack(item)));
        }
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * Empty here; vanilla sends the change to clients on the server and marks the block for redraw
     * on the client.
     */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }

    public boolean isEmptyBlock(BlockPos pos) { return m_46859_(pos); }

    public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos.m_121878_()); }

    /** Loaded = within LOADED_CHUNKS chunks of a player in this level. */
    public boolean m_46749_(BlockPos pos) {
        int cx = pos.m_123341_() >> 4, cz = pos.m_123343_() >> 4;
        for (Player p : m_6907_()) {
            int px = (int) Math.floor(p.m_20185_()) >> 4, pz = (int) Math.floor(p.m_20189_()) >> 4;
            if (Math.abs(px - cx) <= LOADED_CHUNKS && Math.abs(pz - cz) <= LOADED_CHUNKS) return true;
        }
        return false;
    }

    public boolean hasChunkAt(BlockPos pos) { return m_46749_(pos); }

    /** True when no block above pos stops sky light. */
    public boolean m_45527_(BlockPos pos) {
        int x = pos.m_123341_(), z = pos.m_123343_();
        for (int y = pos.m_123342_() + 1; y <= topY; y++) {
            BlockPos at = new BlockPos(x, y, z);
            BlockState s = m_8055_(at);
            if (!s.m_60795_() && !s.m_60734_().m_7420_(s, this, at)) return false;
        }
        return true;
    }

    public boolean canSeeSky(BlockPos pos) { return m_45527_(pos); }

    /** Sky: 15 under open sky, else 0. Block: the strongest (emission - manhattan distance) of stored light blocks. */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        // Sky light is all or nothing, where vanilla spreads it sideways under overhangs; block
        // light ignores walls and counts only placed blocks, e.g. emission 14 at distance 3 gives
        // 11.
        if (layer == LightLayer.SKY) return m_45527_(pos) ? 15 : 0;
        int best = 0;
        for (Map.Entry<Long, BlockState> e : blocks.entrySet()) {
            int emission = e.getValue().lightEmission();
            if (emission <= best) continue;
            BlockPos at = BlockPos.m_122022_(e.getKey());
            int d = Math.abs(at.m_123341_() - pos.m_123341_()) + Math.abs(at.m_123342_() - pos.m_123342_()) + Math.abs(at.m_123343_() - pos.m_123343_());
            best = Math.max(best, emission - d);
        }
        return best;
    }

    /** The y just above the highest block of the given kind in the column. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = topY; y >= minY; y--) {
            BlockPos at = new BlockPos(x, y, z);
            BlockState s = m_8055_(at);
            boolean counts = switch (type) {
                case MOTION_BLOCKING -> !s.m_60812_(this, at).m_83281_() || !s.m_60819_().m_76178_();
                case MOTION_BLOCKING_NO_LEAVES -> (!s.m_60812_(this, at).m_83281_() || !s.m_60819_().m_76178_()) && !(s.m_60734_() instanceof LeavesBlock);
                default -> !s.m_60795_();
            };
            if (counts) return y + 1;
        }
        return minY;
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    /**
     * Always the top of column 0, 0 here; vanilla takes the spawn point kept in the level data.
     */
    public BlockPos m_220360_() { return m_5452_(Heightmap.Types.MOTION_BLOCKING, new BlockPos(0, 0, 0)); }

    /** No block collision shape overlaps the box. */
    public boolean m_45772_(AABB box) {
        // Each shape counts as the single box m_83215_ gives, so a shape that is not a box, such
        // as stairs, is tested by that box; vanilla tests exact shapes and also collidable
        // entities and the world border.
        for (int x = (int) Math.floor(box.f_82288_); x <= (int) Math.floor(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y <= (int) Math.floor(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z <= (int) Math.floor(box.f_82293_); z++) {
                    BlockPos at = new BlockPos(x, y, z);
                    VoxelShape shape = m_8055_(at).m_60812_(this, at);
                    if (shape.m_83281_()) continue;
                    AABB b = shape.m_83215_();
                    if (new AABB(b.f_82288_ + x, b.f_82289_ + y, b.f_82290_ + z, b.f_82291_ + x, b.f_82292_ + y, b.f_82293_ + z).m_82381_(box)) return false;
                }
        return true;
    }

    public boolean noCollision(Entity entity, AABB box) { return m_45772_(box); }

    /**
     * Always true; vanilla's server level refuses positions under spawn protection or outside the
     * world border.
     */
    public boolean m_7966_(Player player, BlockPos pos) { return true; }

    /** The first block shape the ray meets (a fluid source counts as a full block when the ray looks for fluids; stepped in 1/8 block steps), or a MISS at the ray's end. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), to = context.m_45693_();
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        // Only cells a sample point lands in are tried, so a ray grazing a block's corner between
        // samples can miss it, and shapes are tested by one box; a 5-block ray takes 40 steps (41
        // samples), while vanilla walks every cell the ray crosses against exact shapes.
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 8));
        Set<Long> tried = new HashSet<>();
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            BlockPos at = BlockPos.m_274561_(from.f_82479_ + dx * t, from.f_82480_ + dy * t, from.f_82481_ + dz * t);
            if (!tried.add(at.m_121878_())) continue;
            BlockState s = m_8055_(at);
            VoxelShape shape = context.block() == ClipContext.Block.COLLIDER ? s.m_60812_(this, at) : s.getShape(this, at);
            if (shape.m_83281_() && context.fluid() != ClipContext.Fluid.NONE && s.m_60819_().m_76170_()) shape = Shapes.m_83144_();
            if (shape.m_83281_()) continue;
            BlockHitResult hit = rayBox(from, dx, dy, dz, shape.m_83215_(), at);
            if (hit != null) return hit;
        }
        return BlockHitResult.m_82426_(to, Direction.m_122366_(-dx, -dy, -dz), BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    private static BlockHitResult rayBox(Vec3 from, double dx, double dy, double dz, AABB b, BlockPos at) {
        double[] o = { from.f_82479_, from.f_82480_, from.f_82481_ }, d = { dx, dy, dz };
        double[] lo = { b.f_82288_ + at.m_123341_(), b.f_82289_ + at.m_123342_(), b.f_82290_ + at.m_123343_() };
        double[] hi = { b.f_82291_ + at.m_123341_(), b.f_82292_ + at.m_123342_(), b.f_82293_ + at.m_123343_() };
        double enter = Double.NEGATIVE_INFINITY, exit = Double.POSITIVE_INFINITY;
        int axis = -1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (o[i] < lo[i] || o[i] > hi[i]) return null;
                continue;
            }
            double t1 = (lo[i] - o[i]) / d[i], t2 = (hi[i] - o[i]) / d[i];
            if (Math.min(t1, t2) > enter) { enter = Math.min(t1, t2); axis = i; }
            exit = Math.min(exit, Math.max(t1, t2));
        }
        if (enter > exit || exit < 0 || enter > 1) return null;
        if (enter < 0 || axis < 0)
            return new BlockHitResult(from, Direction.m_122366_(-dx, -dy, -dz), at.m_7949_(), true);
        Direction face = switch (axis) {
            case 0 -> dx > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> dy > 0 ? Direction.DOWN : Direction.UP;
            default -> dz > 0 ? Direction.NORTH : Direction.SOUTH;
        };
        return new BlockHitResult(new Vec3(o[0] + dx * enter, o[1] + dy * enter, o[2] + dz * enter), face, at.m_7949_(), false);
    }

    // ---- entities

    /** Adds an entity unless an EntityJoinLevelEvent listener cancels it. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        // An entity whose m_19879_ key is already present replaces the earlier one; vanilla
        // refuses a new entity whose UUID is already in the level.
        standinAdd(entity);
        return true;
    }

    public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }

    /** Puts an entity in this level's list without events (for spawning, teleports and joins). */
    public void standinAdd(Entity entity) { entities.put(entity.m_19879_(), entity); }

    /** Takes an entity out of this level's list without events. */
    public void standinRemove(Entity entity) { entities.remove(entity.m_19879_(), entity); }

    /** The entities in this level now (a copy). */
    public List<Entity> standinEntities() { return new ArrayList<>(entities.values()); }

    /** Drops entities that have been removed. */
    protected void standinPurge() { entities.values().removeIf(Entity::m_213877_); }

    public Entity m_6815_(int id) { return entities.get(id); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> test) {
        List<T> found = new ArrayList<>();
        for (Entity e : standinEntities())
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && test.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> test) { return m_6443_(type, box, test); }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> !e.m_5833_()); }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> test) {
        List<Entity> found = m_6443_(Entity.class, box, test);
        found.remove(except);
        return found;
    }

    public List<Entity> m_45933_(Entity except, AABB box) { return m_6249_(except, box, e -> !e.m_5833_()); }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof Player p) players.add(p);
        return players;
    }

    /** The nearest non-spectator player within range of the entity (any range if negative). */
    public Player m_45930_(Entity from, double range) {
        Player best = null;
        double bestSq = range < 0 ? Double.MAX_VALUE : range * range;
        for (Player p : m_6907_()) {
            if (p.m_5833_()) continue;
            double d = p.m_20275_(from.m_20185_(), from.m_20186_(), from.m_20189_());
            if (d < bestSq) { bestSq = d; best = p; }
        }
        return best;
    }

    // ---- sounds and events: kept as what players heard

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_5594_(except, pos, sound, source, volume, pitch);
    }

    /** On the server: heard by players in range except the given one. On the client: heard when the given player is the local one. */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        String text = sound.m_11660_().toString();
        if (f_46443_) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc != null && except != null && except == mc.f_91074_) mc.seen("sound", text);
            return;
        }
        standinTell("sound", text, x, y, z, 16 * Math.max(volume, 1), except);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, x, y, z, sound, source, volume, pitch);
    }

    /** A sound played on this client only. */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
        Minecraft mc = Minecraft.m_91087_();
        if (f_46443_ && mc != null) mc.seen("sound", sound.m_11660_().toString());
    }

    public void m_5898_(Player except, int type, BlockPos pos, int data) {
        if (!f_46443_)
            standinTell("event", type + " at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 64, except);
    }

    public void levelEvent(Player except, int type, BlockPos pos, int data) { m_5898_(except, type, pos, data); }

    /**
     * Empty here; vanilla passes the event to nearby listeners such as sculk sensors.
     */
    public void m_142346_(Entity entity, GameEvent event, BlockPos pos) {
    }

    /** Records a line on every server player within range of a point, except one. */
    protected void standinTell(String kind, String text, double x, double y, double z, double range, Player except) {
        for (Player p : m_6907_())
            if (p != except && p instanceof ServerPlayer sp && p.m_20275_(x, y, z) < range * range) sp.seen(kind, text);
    }
}
