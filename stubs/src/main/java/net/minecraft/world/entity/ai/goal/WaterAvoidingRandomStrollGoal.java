// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: now and then an idle mob walks to a random spot up to 10 blocks away (water is not looked for).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
    }

    @Override public boolean m_8036_() { return mob.m_217043_().m_188503_(120) == 0; }
    @Override public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }
    @Override public void m_8041_() { mob.m_21573_().m_26573_(); }

    @Override
    public void m_8056_() {
        RandomSource random = mob.m_217043_();
        mob.m_21573_().m_26519_(mob.m_20185_() + random.m_188503_(21) - 10, mob.m_20186_(), mob.m_20189_() + random.m_188503_(21) - 10, speed);
    }
}
