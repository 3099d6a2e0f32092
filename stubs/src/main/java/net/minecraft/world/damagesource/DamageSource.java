// Stand-in for net.minecraft.world.damagesource.DamageSource: skeleton.
package net.minecraft.world.damagesource;


public class DamageSource {
}
