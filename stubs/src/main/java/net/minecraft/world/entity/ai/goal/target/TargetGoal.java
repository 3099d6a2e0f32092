// Stand-in for Minecraft's TargetGoal: keeps a target while it lives and stays in follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean f_26136_;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
    }

    protected double m_7623_() { return f_26135_.m_21133_(Attributes.f_22277_); }

    protected boolean valid(LivingEntity t) {
        return t != null && t.m_6084_() && t.m_9236_() == f_26135_.m_9236_() && f_26135_.m_20280_(t) <= m_7623_() * m_7623_()
                && !(t instanceof Player p && (p.m_7500_() || p.m_5833_()));
    }

    /**
     * Sight is not rechecked here, while the game drops a must-see target that stays unseen too
     * long.
     */
    @Override public boolean m_8045_() { return valid(f_26135_.m_5448_()); }
    @Override public void m_8041_() { f_26135_.m_6710_(null); }
}
