// Stand-in for net.minecraft.world.effect.MobEffect: skeleton.
package net.minecraft.world.effect;


public class MobEffect {
}
