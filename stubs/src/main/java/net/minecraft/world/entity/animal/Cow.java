// Stand-in for net.minecraft.world.entity.animal.Cow: skeleton.
package net.minecraft.world.entity.animal;


public class Cow extends Animal {
}
