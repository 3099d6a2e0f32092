// Stand-in for Minecraft's MeleeAttackGoal: walks straight at the target and hits it when close.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob f_25540_;
    private final double speed;
    private int cooldown;

    /**
     * followUnseen is ignored here, while the game uses it to keep chasing a target it cannot see.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followUnseen) {
        this.f_25540_ = mob;
        this.speed = speed;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = f_25540_.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override public void m_8056_() { f_25540_.m_21573_().m_5624_(f_25540_.m_5448_(), speed); }
    @Override public void m_8041_() { f_25540_.m_21573_().m_26573_(); }

    @Override
    public void m_8037_() {
        LivingEntity t = f_25540_.m_5448_();
        if (t == null) return;
        f_25540_.m_21563_().m_24960_(t, 30f, 30f);
        f_25540_.m_21573_().m_5624_(t, speed);
        if (cooldown > 0) cooldown--;
        double reach = f_25540_.m_20205_() * 2.0;
        reach = reach * reach + t.m_20205_();
        if (cooldown <= 0 && f_25540_.m_20280_(t) <= reach) {
            cooldown = 20;
            f_25540_.m_21011_(InteractionHand.MAIN_HAND, true);
            f_25540_.m_7327_(t);
        }
    }
}
