// Stand-in for net.minecraft.core.particles.SimpleParticleType: skeleton.
package net.minecraft.core.particles;


public class SimpleParticleType implements ParticleOptions {
}
