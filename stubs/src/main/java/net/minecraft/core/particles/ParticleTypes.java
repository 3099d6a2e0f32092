// Stand-in for Minecraft's ParticleTypes: the particle kinds the mods send.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("minecraft:poof");
    public static final SimpleParticleType POOF = f_123759_;
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("f_123755_");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("f_123762_");
    public static final SimpleParticleType f_123765_ = new SimpleParticleType("f_123765_");
    public static final SimpleParticleType f_123783_ = new SimpleParticleType("f_123783_");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("f_123813_");
}
