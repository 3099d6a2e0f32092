// Stand-in for net.minecraft.world.effect.MobEffects: skeleton.
package net.minecraft.world.effect;


public class MobEffects {
}
