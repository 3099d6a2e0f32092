// Stand-in for net.minecraft.world.entity.animal.Chicken: skeleton.
package net.minecraft.world.entity.animal;


public class Chicken extends Animal {
}
