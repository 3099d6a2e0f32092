// Stand-in for net.minecraft.world.entity.ai.goal.WrappedGoal: skeleton.
package net.minecraft.world.entity.ai.goal;


public class WrappedGoal extends Goal {
}
