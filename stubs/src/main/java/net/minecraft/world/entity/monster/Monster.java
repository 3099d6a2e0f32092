// Stand-in for net.minecraft.world.entity.monster.Monster: skeleton.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;

public abstract class Monster extends PathfinderMob {
}
