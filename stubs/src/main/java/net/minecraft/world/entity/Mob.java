// Stand-in for Minecraft's Mob: goal selectors run each server tick, a target (with Forge's change event), straight-line navigation.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected final LookControl f_21342_;
    protected final PathNavigation f_21344_;
    private LivingEntity target;
    private boolean noAi, persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        f_21342_ = new LookControl(this);
        f_21344_ = new PathNavigation(this, level);
        if (level != null && !level.m_5776_()) m_8099_();
    }

    protected void m_8099_() {}

    /**
     * This set includes attack damage and leaves out armour and knockback attributes, while the
     * game's mob set has no attack damage and adds it only in sets such as Monster's.
     */
    public static AttributeSupplier.Builder m_21552_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22268_(Attributes.f_22277_, 16.0)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22281_);
    }

    public void m_21557_(boolean b) { noAi = b; }
    public void setNoAi(boolean b) { m_21557_(b); }
    public boolean m_21525_() { return noAi; }
    public void m_21530_() { persistenceRequired = true; }
    public void setPersistenceRequired() { m_21530_(); }
    public PathNavigation m_21573_() { return f_21344_; }
    public LookControl m_21563_() { return f_21342_; }
    public LivingEntity m_5448_() { return target; }
    public LivingEntity getTarget() { return m_5448_(); }

    /** Posts LivingChangeTargetEvent; a cancelled event keeps the old target. */
    public void m_6710_(LivingEntity newTarget) {
        if (newTarget == target) return;
        LivingChangeTargetEvent e = new LivingChangeTargetEvent(this, newTarget);
        MinecraftForge.EVENT_BUS.post(e);
        if (!e.isCanceled()) target = e.getNewTarget();
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        return data;
    }

    /**
     * Only the attack damage attribute is dealt here, while the game adds enchantment bonuses,
     * knockback and fire aspect.
     */
    public boolean m_7327_(Entity target) {
        return target instanceof LivingEntity l
                && l.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
    }

    @Override
    public void m_8107_() {
        if (noAi || m_9236_().m_5776_()) return;
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.m_7638_();
        f_21342_.m_8128_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("NoAI", noAi);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        noAi = tag.m_128471_("NoAI");
        persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
