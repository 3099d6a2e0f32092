// Stand-in for net.minecraft.world.InteractionResultHolder: skeleton.
package net.minecraft.world;


public class InteractionResultHolder<T> {
}
