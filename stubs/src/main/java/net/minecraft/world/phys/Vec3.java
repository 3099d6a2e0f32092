// Stand-in for Minecraft's Vec3: an immutable double vector.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

public class Vec3 implements Position {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public static final Vec3 ZERO = f_82478_;
    public final double f_82479_, f_82480_, f_82481_;
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = this.x = x;
        this.f_82480_ = this.y = y;
        this.f_82481_ = this.z = z;
    }

    public static Vec3 m_82512_(Vec3i p) { return new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5); }

    public double m_7096_() { return x; }

    public double m_7098_() { return y; }

    public double m_7094_() { return z; }

    public Vec3 m_82520_(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }

    public Vec3 m_82549_(Vec3 o) { return m_82520_(o.x, o.y, o.z); }

    public Vec3 m_82546_(Vec3 o) { return m_82520_(-o.x, -o.y, -o.z); }

    public Vec3 m_82490_(double f) { return new Vec3(x * f, y * f, z * f); }

    public double m_82526_(Vec3 o) { return x * o.x + y * o.y + z * o.z; }

    public double dot(Vec3 o) { return m_82526_(o); }

    public double m_82556_() { return x * x + y * y + z * z; }

    public double m_82553_() { return Math.sqrt(m_82556_()); }

    public double m_82557_(Vec3 o) { return m_82546_(o).m_82556_(); }

    public double m_82554_(Vec3 o) { return Math.sqrt(m_82557_(o)); }

    public Vec3 m_82541_() {
        double len = m_82553_();
        return len < 1.0E-4 ? f_82478_ : new Vec3(x / len, y / len, z / len);
    }

    public Vec3 normalize() { return m_82541_(); }

    /**
     * Comparing with == makes 0.0 and -0.0 equal and a NaN coordinate unequal to itself, unlike
     * Minecraft's Vec3, which compares each coordinate with Double.compare.
     */
    public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }

    public int hashCode() { return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z); }

    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
