// Stand-in for net.minecraft.world.entity.ai.goal.FloatGoal: skeleton.
package net.minecraft.world.entity.ai.goal;


public class FloatGoal extends Goal {
}
