// Stand-in for Minecraft's SimpleParticleType: a named particle kind without options.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
    private final String name;

    public SimpleParticleType(String name) { this.name = name; }

    public String toString() { return name; }
}
