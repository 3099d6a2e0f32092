// Stand-in for net.minecraft.world.entity.animal.Sheep: skeleton.
package net.minecraft.world.entity.animal;


public class Sheep extends Animal {
}
