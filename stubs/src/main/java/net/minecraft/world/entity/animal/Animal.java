// Stand-in for net.minecraft.world.entity.animal.Animal: skeleton.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;

public abstract class Animal extends AgeableMob {
}
