// Stand-in for Minecraft's LivingEntity: health, attributes, effects, hands, damage with Forge's events, death, sleeping.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private ItemStack mainHand = ItemStack.f_41583_, offHand = ItemStack.f_41583_;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private BlockPos sleepingPos;
    protected boolean f_20890_;
    private double walked;
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    // ---- attributes and health ----
    /** Attributes come from the type's registered supplier, else from the plain living or player set. */
    public AttributeInstance m_21051_(Attribute a) {
        AttributeInstance i = attributes.get(a);
        if (i == null) {
            AttributeSupplier s = DefaultAttributes.m_22297_(m_6095_());
            if (s == null) s = (this instanceof Player ? Player.m_36340_() : Mob.m_21552_()).m_22265_();
            i = s.m_22250_(a);
            if (i != null) attributes.put(a, i);
        }
        return i;
    }
    /**
     * An attribute the entity lacks gives the attribute's default here, while the game's attribute
     * map throws for an attribute it does not hold.
     */
    public double m_21133_(Attribute a) {
        AttributeInstance i = m_21051_(a);
        return i == null ? a.m_22082_() : i.m_22135_();
    }
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }
    public void setHealth(float h) { m_21153_(h); }
    /**
     * No Forge heal event is posted here, while the game posts one that can change or cancel the
     * amount.
     */
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public void heal(float amount) { m_5634_(amount); }
    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0; }

    // ---- effects ----
    public boolean m_7292_(MobEffectInstance e) {
        MobEffectInstance old = effects.get(e.m_19544_());
        // No applicability check or effect event happens here, and a stronger or longer instance
        // replaces the old one outright, while the game merges it into the existing instance.
        if (old != null && (e.m_19564_() < old.m_19564_() || e.m_19564_() == old.m_19564_() && e.m_19557_() <= old.m_19557_())) return false;
        effects.put(e.m_19544_(), e);
        return true;
    }
    public boolean addEffect(MobEffectInstance e) { return m_7292_(e); }
    public boolean m_21195_(MobEffect e) { return effects.remove(e) != null; }
    public boolean removeEffect(MobEffect e) { return m_21195_(e); }
    public boolean m_21023_(MobEffect e) { return effects.containsKey(e); }
    public boolean hasEffect(MobEffect e) { return m_21023_(e); }
    public MobEffectInstance m_21124_(MobEffect e) { return effects.get(e); }
    public boolean m_21219_() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    // ---- hands ----
    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21206_() { return offHand; }
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_(); }
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack;
    }
    public void m_21011_(InteractionHand hand, boolean updateSelf) {}
    public void m_21190_(InteractionHand hand) {}

    // ---- rotation ----
    @Override
    public void m_5616_(float r) { f_20885_ = yHeadRot = r; }
    @Override
    public void m_5618_(float r) { f_20883_ = yBodyRot = r; }
    @Override
    public float m_6080_() { return f_20885_; }

    // ---- damage and death ----
    public boolean m_6469_(DamageSource source, float amount) {
        // This stub has no hurt cooldown, armour, enchantment or absorption reduction and no Forge
        // hurt event, so every accepted call deals its full amount, while the game ignores repeat
        // hits inside the invulnerability window.
        if (m_9236_().m_5776_() || m_213877_() || health <= 0) return false;
        if (m_20147_() && !source.m_19385_().equals("genericKill")) return false;
        LivingAttackEvent attack = new LivingAttackEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(attack);
        if (attack.isCanceled()) return false;
        MobEffectInstance res = m_21124_(MobEffects.f_19606_);
        if (res != null && !source.m_19385_().equals("genericKill")) amount *= Math.max(0, 1 - 0.2f * (res.m_19564_() + 1));
        if (source.m_7639_() instanceof LivingEntity by) {
            lastHurtByMob = by;
            lastHurtByMobTimestamp = f_19797_;
        }
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(damage);
        if (damage.isCanceled() || damage.getAmount() <= 0) return !damage.isCanceled();
        m_21153_(health - damage.getAmount());
        if (health <= 0) m_6667_(source);
        return true;
    }
    public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }

    /** Posts LivingDeathEvent; unless cancelled the entity dies (a mob is removed). */
    public void m_6667_(DamageSource source) {
        if (f_20890_) return;
        LivingDeathEvent death = new LivingDeathEvent(this, source);
        MinecraftForge.EVENT_BUS.post(death);
        if (death.isCanceled()) return;
        f_20890_ = true;
        SoundEvent s = m_5592_();
        if (s != null) m_5496_(s, 1f, 1f);
        // Here a mob is removed at once with no drops, while the game plays out a death animation
        // and removes it only afterward.
        if (!(this instanceof Player)) remove(RemovalReason.KILLED);
    }
    @Override
    public void m_6074_() { m_6469_(m_269291_().m_287172_(), Float.MAX_VALUE); }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    /**
     * No Forge knockback event and no knockback-resistance scaling happen here, while the game
     * applies both before setting motion.
     */
    public void m_147240_(double strength, double x, double z) {
        if (strength <= 0) return;
        f_19864_ = true;
        Vec3 v = m_20184_(), d = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2 - d.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_, v.f_82481_ / 2 - d.f_82481_);
    }
    public SoundEvent m_7975_(DamageSource source) { return null; }
    public SoundEvent m_5592_() { return null; }
    protected void m_7355_(BlockPos pos, BlockState state) {}

    /** True when a ray from the eyes to the other's eyes meets no block. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        if (to.m_82554_(from) > 128) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    // ---- sleeping ----
    public boolean m_5803_() { return sleepingPos != null; }
    public boolean isSleeping() { return m_5803_(); }
    public Optional<BlockPos> m_21257_() { return Optional.ofNullable(sleepingPos); }
    public void m_5802_(BlockPos pos) {
        sleepingPos = pos;
        m_20124_(Pose.SLEEPING);
        m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.6875, pos.m_123343_() + 0.5);
        m_20256_(Vec3.f_82478_);
    }
    public void m_5796_() {
        sleepingPos = null;
        m_20124_(Pose.STANDING);
    }

    // ---- tick ----
    public void m_8107_() {}

    @Override
    public void m_8119_() {
        f_20884_ = yBodyRotO = f_20883_;
        f_20886_ = yHeadRotO = f_20885_;
        if (!m_9236_().m_5776_()) effects.values().removeIf(e -> !e.m_19552_());
        m_8107_();
        double x = m_20185_(), z = m_20189_();
        super.m_8119_();
        if (m_20096_() && !m_5803_()) {
            double before = walked;
            walked += Math.sqrt((m_20185_() - x) * (m_20185_() - x) + (m_20189_() - z) * (m_20189_() - z));
            if ((int) walked != (int) before) {
                BlockPos below = m_20183_().m_7495_();
                m_7355_(below, m_9236_().m_8055_(below));
            }
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); }
    @Override
    protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health")); }
}
