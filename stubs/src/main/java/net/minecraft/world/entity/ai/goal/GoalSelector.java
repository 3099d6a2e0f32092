// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector: skeleton.
package net.minecraft.world.entity.ai.goal;


public class GoalSelector {
}
