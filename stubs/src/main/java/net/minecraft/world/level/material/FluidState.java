// Stand-in for Minecraft's FluidState: a fluid at a position (empty, or a source).
package net.minecraft.world.level.material;

public class FluidState {
    private final Fluid fluid;
    private final boolean source;

    public FluidState(Fluid fluid, boolean source) {
        this.fluid = fluid;
        this.source = source;
    }

    public boolean m_76170_() { return source && !m_76178_(); }

    public boolean m_76178_() { return fluid == Fluids.f_76191_; }

    public boolean m_192917_(Fluid other) { return fluid == other; }
}
