// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest entity of a class in follow range (seen, if asked).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private T found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
    }

    @Override
    public boolean m_8036_() {
        if (f_26135_.m_5448_() != null || f_26135_.m_217043_().m_188503_(10) != 0) return false;
        found = null;
        double best = Double.MAX_VALUE;
        // The box grows by follow range on every axis here, while the game grows it by only four
        // blocks vertically.
        for (T t : f_26135_.m_9236_().m_6443_(targetType, f_26135_.m_20191_().m_82400_(m_7623_()), e -> e != f_26135_)) {
            double d = f_26135_.m_20280_(t);
            if (d < best && valid(t) && (!f_26136_ || f_26135_.m_142582_(t))) {
                best = d;
                found = t;
            }
        }
        return found != null;
    }

    @Override
    public void m_8056_() { f_26135_.m_6710_(found); }
}
