// Stand-in for net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal: skeleton.
package net.minecraft.world.entity.ai.goal;


public class WaterAvoidingRandomStrollGoal extends Goal {
}
