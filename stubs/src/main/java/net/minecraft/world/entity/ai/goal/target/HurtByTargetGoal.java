// Stand-in for Minecraft's HurtByTargetGoal: targets whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private int seenTimestamp;

    /**
     * The classes to ignore are dropped here, while the game skips attackers of those classes.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignore) { super(mob, true); }

    @Override
    public boolean m_8036_() {
        return f_26135_.m_21213_() != seenTimestamp && valid(f_26135_.m_21188_());
    }

    @Override
    public void m_8056_() {
        seenTimestamp = f_26135_.m_21213_();
        f_26135_.m_6710_(f_26135_.m_21188_());
    }
}
