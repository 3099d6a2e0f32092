// Stand-in for net.minecraft.core.particles.ParticleOptions: skeleton.
package net.minecraft.core.particles;


public interface ParticleOptions {
}
