// Stand-in for Minecraft's ParticleOptions: a particle to send (only named).
package net.minecraft.core.particles;


public interface ParticleOptions {
}
