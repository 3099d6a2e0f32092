// Stand-in for net.minecraft.world.effect.MobEffectInstance: skeleton.
package net.minecraft.world.effect;


public class MobEffectInstance {
}
