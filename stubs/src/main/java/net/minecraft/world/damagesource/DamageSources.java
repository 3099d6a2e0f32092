// Stand-in for net.minecraft.world.damagesource.DamageSources: skeleton.
package net.minecraft.world.damagesource;


public class DamageSources {
}
