// Stand-in for Minecraft's Entity: position, rotation, motion, tags, persistent data, removal and plain gravity.
package net.minecraft.world.entity;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements CommandSource {
    private static int nextId = 1;
    private final EntityType<?> type;
    private Level level;
    private int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion = Vec3.f_82478_;
    private boolean onGround, invisible, invulnerable, noGravity, silent, shiftKeyDown;
    private final Set<String> tags = new LinkedHashSet<>();
    private CompoundTag persistentData;
    private RemovalReason removalReason;
    private Component customName;
    private Pose pose = Pose.STANDING;
    private EntityDimensions dimensions;
    private float maxUpStep = 0.6f;
    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    public float f_19789_, fallDistance, f_19859_, f_19860_, yRotO, xRotO;
    public double f_19854_, f_19855_, f_19856_;
    public boolean f_19794_, f_19862_, horizontalCollision, f_19864_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.dimensions;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0, 0, 0);
    }

    protected void m_8097_() {}

    // ---- identity ----
    public EntityType<?> m_6095_() { return type; }
    public EntityType<?> getType() { return m_6095_(); }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public UUID getUUID() { return m_20148_(); }
    /**
     * Unlike Minecraft, there is no saveable check, so the player type gives minecraft:player
     * rather than null.
     */
    public String m_20078_() {
        net.minecraft.resources.ResourceLocation id = EntityType.m_20613_(type);
        return id == null ? null : id.toString();
    }
    public RandomSource m_217043_() { return level.m_213780_(); }
    public RandomSource getRandom() { return m_217043_(); }
    public Level m_9236_() { return level; }
    public Level level() { return m_9236_(); }
    public net.minecraft.server.MinecraftServer m_20194_() { return level.m_7654_(); }
    public net.minecraft.server.MinecraftServer getServer() { return m_20194_(); }
    public void setLevel(Level level) { this.level = level; }
    protected void resetPersistentData() { persistentData = null; }
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }
    public DamageSources m_269291_() { return new DamageSources(); }

    // ---- position and rotation ----
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double m_20188_() { return y + m_20192_(); }
    public double getEyeY() { return m_20188_(); }
    public float m_20192_() { return dimensions.f_20378_ * 0.85f; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 position() { return m_20182_(); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public BlockPos blockPosition() { return m_20183_(); }
    public int m_146903_() { return (int) Math.floor(x); }
    public int m_146904_() { return (int) Math.floor(y); }
    public int m_146907_() { return (int) Math.floor(z); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    /**
     * The partial tick is ignored; Minecraft interpolates between the previous and current
     * position or rotation.
     */
    public Vec3 m_20299_(float partial) { return m_146892_(); }
    public Vec3 m_20252_(float partial) { return m_20154_(); }
    public Vec3 getViewVector(float partial) { return m_20154_(); }
    public Vec3 m_20154_() {
        double yr = Math.toRadians(yRot), xr = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yr) * Math.cos(xr), -Math.sin(xr), Math.cos(yr) * Math.cos(xr));
    }
    public Vec3 getLookAngle() { return m_20154_(); }
    public Vec2 m_20155_() { return new Vec2(xRot, yRot); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public float getYRot() { return m_146908_(); }
    public float getXRot() { return m_146909_(); }
    public void m_146922_(float r) { yRot = r; }
    public void m_146926_(float r) { xRot = r; }
    public void setYRot(float r) { m_146922_(r); }
    public void setXRot(float r) { m_146926_(r); }
    public void m_5616_(float r) {}
    public void setYHeadRot(float r) { m_5616_(r); }
    public void m_5618_(float r) {}
    public void setYBodyRot(float r) { m_5618_(r); }
    public float m_6080_() { return 0; }
    public Direction m_6350_() {
        int i = Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4);
        return new Direction[] {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[i];
    }
    public Direction getDirection() { return m_6350_(); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    public void teleportTo(double x, double y, double z) { m_6021_(x, y, z); }
    public void m_6027_(double x, double y, double z) { m_6021_(x, y, z); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        this.yRot = yRot; this.xRot = xRot;
        f_19859_ = yRotO = yRot; f_19860_ = xRotO = xRot;
    }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { m_7678_(x, y, z, yRot, xRot); }
    public void m_274367_(float f) { maxUpStep = f; }
    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 v) { motion = v; }
    public void setDeltaMovement(Vec3 v) { m_20256_(v); }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 at) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : m_20182_();
        double dx = at.f_82479_ - from.f_82479_, dy = at.f_82480_ - from.f_82480_, dz = at.f_82481_ - from.f_82481_;
        xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        // Minecraft wraps both angles with Mth.wrapDegrees; here yaw can leave [-180, 180), so dx
        // -1, dz -0.01 gives about -269.4 instead of 90.6.
        yRot = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
        m_5616_(yRot);
        f_19859_ = yRot; f_19860_ = xRot;
    }

    // ---- box and distance ----
    public AABB m_20191_() {
        double w = dimensions.f_20377_ / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w);
    }
    public AABB getBoundingBox() { return m_20191_(); }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    public EntityDimensions m_6972_(Pose pose) { return type.dimensions; }
    public void m_6210_() { dimensions = m_6972_(pose); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }

    /**
     * Always false; Minecraft compares scoreboard teams.
     */
    public boolean m_7307_(Entity other) { return false; }

    // ---- tags ----
    public Set<String> m_19880_() { return tags; }
    public Set<String> getTags() { return m_19880_(); }
    public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public boolean addTag(String tag) { return m_20049_(tag); }

    // ---- state ----
    public boolean m_6084_() { return removalReason == null; }
    public boolean isAlive() { return m_6084_(); }
    /**
     * Overwrites any earlier reason and only records it; Minecraft keeps the first reason, stops
     * riding and notifies the level.
     */
    public void remove(RemovalReason reason) { removalReason = reason; }
    public void m_146870_() { remove(RemovalReason.DISCARDED); }
    public void discard() { m_146870_(); }
    public boolean m_213877_() { return removalReason != null; }
    public void m_6074_() { remove(RemovalReason.KILLED); }
    public void kill() { m_6074_(); }
    public void m_20331_(boolean b) { invulnerable = b; }
    public void setInvulnerable(boolean b) { m_20331_(b); }
    public boolean m_20147_() { return invulnerable; }
    public void m_6842_(boolean b) { invisible = b; }
    public void setInvisible(boolean b) { m_6842_(b); }
    public void m_20242_(boolean b) { noGravity = b; }
    public void setNoGravity(boolean b) { m_20242_(b); }
    public void m_20225_(boolean b) { silent = b; }
    public void m_20260_(boolean b) { shiftKeyDown = b; }
    public boolean m_6144_() { return shiftKeyDown; }
    public boolean m_20096_() { return onGround; }
    /**
     * Always false; Minecraft tracks water contact.
     */
    public boolean m_20069_() { return false; }
    public boolean m_5833_() { return false; }
    public Pose m_20089_() { return pose; }
    public void m_20124_(Pose p) { pose = p; m_6210_(); }
    public void m_6593_(Component name) { customName = name; }
    public Component m_7770_() { return customName; }
    public boolean m_8077_() { return customName != null; }
    /**
     * The key is built from the registry id, so a pig gives entity.minecraft:pig, while Minecraft
     * uses the description id entity.minecraft.pig.
     */
    public Component m_7755_() { return customName != null ? customName : Component.m_237115_("entity." + m_20078_()); }
    public SlotAccess m_141942_(int slot) { return SlotAccess.f_147290_; }

    // ---- messages, sound, commands ----
    public void m_213846_(Component c) {}
    public void sendSystemMessage(Component c) { m_213846_(c); }
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent) level.m_6263_(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }
    protected int m_8088_() { return 0; }
    public Component m_5446_() { return m_7755_(); }
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, m_20182_(), m_20155_(), level instanceof ServerLevel s ? s : null, m_8088_(),
                m_7755_().getString(), m_7755_(), level.m_7654_(), this);
    }
    /**
     * Null here; Minecraft entities return a spawn packet.
     */
    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    // ---- tick: plain motion with gravity, stopping on the block surface ----
    public void m_8119_() {
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        f_19859_ = yRotO = yRot; f_19860_ = xRotO = xRot;
        f_19797_++;
        if (f_19794_) { m_6034_(x + motion.f_82479_, y + motion.f_82480_, z + motion.f_82481_); return; }
        double my = motion.f_82480_ - (noGravity || onGround && motion.f_82480_ <= 0 ? 0 : 0.08);
        double nx = x + motion.f_82479_, nz = z + motion.f_82481_, ny = y + my;
        boolean moving = motion.f_82479_ != 0 || motion.f_82481_ != 0;
        boolean foot = moving && solid(nx, y + 0.01, nz), head = moving && solid(nx, y + 1.01, nz);
        if (foot && !head && onGround && maxUpStep >= 1 && !solid(nx, y + 2.01, nz)) { ny = Math.floor(y + 0.01) + 1; my = 0; foot = false; }
        f_19862_ = horizontalCollision = foot || head;
        if (f_19862_) { nx = x; nz = z; }
        onGround = false;
        if (my <= 0 && solid(nx, ny - 1.0E-4, nz)) {
            ny = Math.floor(ny - 1.0E-4) + 1; my = 0; onGround = true;
            fallDistance = f_19789_ = 0;
        } else if (my < 0) fallDistance = f_19789_ += (float) -my;
        m_6034_(nx, ny, nz);
        double slow = onGround ? 0.546 : 0.91;
        motion = new Vec3(f_19862_ ? 0 : motion.f_82479_ * slow, my * 0.98, f_19862_ ? 0 : motion.f_82481_ * slow);
    }
    public void tick() { m_8119_(); }

    protected boolean solid(double x, double y, double z) {
        BlockPos p = BlockPos.m_274561_(x, y, z);
        return !level.m_8055_(p).m_60812_(level, p).m_83281_();
    }

    // ---- save and load ----
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", list(DoubleTag.m_128500_(x), DoubleTag.m_128500_(y), DoubleTag.m_128500_(z)));
        tag.m_128365_("Motion", list(DoubleTag.m_128500_(motion.f_82479_), DoubleTag.m_128500_(motion.f_82480_), DoubleTag.m_128500_(motion.f_82481_)));
        tag.m_128365_("Rotation", list(FloatTag.m_128566_(yRot), FloatTag.m_128566_(xRot)));
        tag.m_128379_("OnGround", onGround);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", Component.Serializer.m_130703_(customName));
        if (silent) tag.m_128379_("Silent", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (invisible) tag.m_128379_("Invisible", true);
        tag.m_128379_("Invulnerable", invulnerable);
        if (!tags.isEmpty()) {
            ListTag l = new ListTag();
            for (String t : tags) l.add(StringTag.m_129297_(t));
            tag.m_128365_("Tags", l);
        }
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        if (tag.m_128441_("Pos")) {
            ListTag p = tag.m_128437_("Pos", 6);
            m_6034_(p.m_128772_(0), p.m_128772_(1), p.m_128772_(2));
            f_19854_ = x; f_19855_ = y; f_19856_ = z;
        }
        if (tag.m_128441_("Motion")) {
            ListTag m = tag.m_128437_("Motion", 6);
            // Kept as read; Minecraft zeroes any component larger than 10 in size.
            motion = new Vec3(m.m_128772_(0), m.m_128772_(1), m.m_128772_(2));
        }
        if (tag.m_128441_("Rotation")) {
            ListTag r = tag.m_128437_("Rotation", 5);
            yRot = r.m_128775_(0); xRot = r.m_128775_(1);
            f_19859_ = yRotO = yRot; f_19860_ = xRotO = xRot;
            m_5616_(yRot); m_5618_(yRot);
        }
        onGround = tag.m_128471_("OnGround");
        if (tag.m_128441_("UUID")) uuid = tag.m_128342_("UUID");
        // Styling is lost: {"text":"Bob","color":"red"} loads as plain Bob, while Minecraft parses
        // the full JSON component.
        if (tag.m_128441_("CustomName")) m_6593_(Component.m_237113_(plainName(tag.m_128461_("CustomName"))));
        silent = tag.m_128471_("Silent");
        noGravity = tag.m_128471_("NoGravity");
        invisible = tag.m_128471_("Invisible");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128441_("Tags")) {
            tags.clear();
            ListTag l = tag.m_128437_("Tags", 8);
            // No 1024 cap here; Minecraft loads at most 1024 tags.
            for (int i = 0; i < l.size(); i++) tags.add(l.m_128778_(i));
        }
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }
    public void load(CompoundTag tag) { m_20258_(tag); }

    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}

    private static ListTag list(Tag... tags) {
        ListTag l = new ListTag();
        for (Tag t : tags) l.add(t);
        return l;
    }

    // A name saved as JSON text ("x" or {"text":"x"}) is read back as its plain text.
    private static final Pattern TEXT = Pattern.compile("\"text\"\\s*:\\s*\"([^\"]*)\"");
    private static String plainName(String s) {
        Matcher m = TEXT.matcher(s);
        if (m.find()) return m.group(1);
        if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) return s.substring(1, s.length() - 1);
        return s;
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION;
    }
}
