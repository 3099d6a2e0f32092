// Stand-in for Minecraft's GoalSelector: goals by priority; each tick stops, starts and ticks them (no flag conflicts).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::m_26012_));
    }

    public void m_262460_(Predicate<Goal> filter) {
        goals.removeIf(w -> {
            if (!filter.test(w.m_26015_())) return false;
            if (w.m_7620_()) w.m_8041_();
            return true;
        });
    }

    public void m_25373_() {
        for (WrappedGoal w : new ArrayList<>(goals)) {
            if (w.m_7620_() && !w.m_8045_()) w.m_8041_();
            else if (!w.m_7620_() && w.m_8036_()) w.m_8056_();
            if (w.m_7620_()) w.m_8037_();
        }
    }
}
