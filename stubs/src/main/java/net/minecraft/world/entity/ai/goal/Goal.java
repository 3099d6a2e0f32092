// Stand-in for net.minecraft.world.entity.ai.goal.Goal: skeleton.
package net.minecraft.world.entity.ai.goal;


public abstract class Goal {
}
