// Stand-in for net.minecraft.world.entity.ai.goal.RandomLookAroundGoal: skeleton.
package net.minecraft.world.entity.ai.goal;


public class RandomLookAroundGoal extends Goal {
}
