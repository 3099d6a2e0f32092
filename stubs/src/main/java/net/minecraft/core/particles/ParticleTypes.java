// Stand-in for net.minecraft.core.particles.ParticleTypes: skeleton.
package net.minecraft.core.particles;


public class ParticleTypes {
}
