// Stand-in for Minecraft's VoxelShape: a shape kept as a list of boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    public final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) { this.boxes = boxes; }

    public boolean m_83281_() { return boxes.isEmpty(); }

    /**
     * An empty shape gives a box from -Double.MAX_VALUE to Double.MAX_VALUE here, where
     * Minecraft's bounds throws for an empty shape.
     */
    public AABB m_83215_() {
        double x1 = Double.MAX_VALUE, y1 = x1, z1 = x1, x2 = -x1, y2 = x2, z2 = x2;
        for (AABB b : boxes) {
            x1 = Math.min(x1, b.f_82288_);
            y1 = Math.min(y1, b.f_82289_);
            z1 = Math.min(z1, b.f_82290_);
            x2 = Math.max(x2, b.f_82291_);
            y2 = Math.max(y2, b.f_82292_);
            z2 = Math.max(z2, b.f_82293_);
        }
        return new AABB(x1, y1, z1, x2, y2, z2);
    }
}
