// Stand-in for net.minecraft.world.entity.animal.Pig: skeleton.
package net.minecraft.world.entity.animal;


public class Pig extends Animal {
}
