// Stand-in for net.minecraft.world.entity.ai.goal.MeleeAttackGoal: skeleton.
package net.minecraft.world.entity.ai.goal;


public class MeleeAttackGoal extends Goal {
}
