// Stand-in for Minecraft's LookControl: turns the mob's head toward a wanted point at once.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob f_24937_;
    private Vec3 wanted;

    public LookControl(Mob mob) { this.f_24937_ = mob; }

    /**
     * The turn limits are ignored here and the head snaps at once, while the game turns it
     * stepwise within them.
     */
    public void m_24960_(Entity e, float yMax, float xMax) { wanted = e.m_146892_(); }
    public void m_148051_(Entity e) { wanted = e.m_146892_(); }

    public void m_8128_() {
        if (wanted == null) return;
        double dx = wanted.f_82479_ - f_24937_.m_20185_(), dy = wanted.f_82480_ - f_24937_.m_20188_(), dz = wanted.f_82481_ - f_24937_.m_20189_();
        f_24937_.m_5616_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
        f_24937_.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        wanted = null;
    }
}
