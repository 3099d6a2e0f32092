// Stand-in for Minecraft's RandomLookAroundGoal: now and then turns the head somewhere at random.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;

    public RandomLookAroundGoal(Mob mob) { this.mob = mob; }

    @Override public boolean m_8036_() { return mob.m_217043_().m_188501_() < 0.02f; }
    @Override public boolean m_8045_() { return false; }
    @Override public void m_8056_() { mob.m_5616_(mob.m_217043_().m_188501_() * 360f); }
}
