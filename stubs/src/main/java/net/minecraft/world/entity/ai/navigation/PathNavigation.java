// Stand-in for Minecraft's PathNavigation: walks straight toward an entity or a point (no path finding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob f_26494_;
    private Entity targetEntity;
    private Vec3 targetPos;
    private double speed;

    public PathNavigation(Mob mob, Level level) { this.f_26494_ = mob; }

    /**
     * This always returns true, while the game returns false when no path to the target can be
     * made.
     */
    public boolean m_5624_(Entity target, double speed) {
        this.targetEntity = target;
        this.targetPos = null;
        this.speed = speed;
        return true;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetPos = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    /**
     * Stopping clears the goal only, while the game also discards the computed path.
     */
    public void m_26573_() { targetEntity = null; targetPos = null; }
    public boolean m_26571_() { return targetEntity == null && targetPos == null; }

    /** Sets the mob's horizontal motion toward the goal; stops within one block of a point. */
    public void m_7638_() {
        Vec3 to = targetEntity != null ? targetEntity.m_20182_() : targetPos;
        if (to == null) return;
        double dx = to.f_82479_ - f_26494_.m_20185_(), dz = to.f_82481_ - f_26494_.m_20189_();
        double d = Math.sqrt(dx * dx + dz * dz);
        if (d < 1.0) {
            if (targetPos != null) targetPos = null;
            return;
        }
        double step = Math.min(d - 0.5, f_26494_.m_21133_(Attributes.f_22279_) * speed * 0.5);
        f_26494_.m_20334_(dx / d * step, f_26494_.m_20184_().f_82480_, dz / d * step);
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
        f_26494_.m_146922_(yaw);
        f_26494_.m_5618_(yaw);
    }
}
