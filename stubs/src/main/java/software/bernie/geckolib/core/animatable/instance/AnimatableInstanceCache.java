// Stand-in for GeckoLib's AnimatableInstanceCache: holds the animatable's controllers; standinTick() runs them once (each client tick).
package software.bernie.geckolib.core.animatable.instance;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

public class AnimatableInstanceCache {
    private final GeoAnimatable animatable;
    private AnimatableManager<?> manager;

    public AnimatableInstanceCache(GeoAnimatable animatable) { this.animatable = animatable; }

    /** The controllers, registered by the animatable on first use. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public AnimatableManager<?> getManagerForId(long id) {
        if (manager == null) manager = new AnimatableManager(animatable);
        return manager;
    }

    /** Calls each controller's handler with the state now: moving when an entity went sideways since its last tick. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void standinTick() {
        boolean moving = animatable instanceof Entity e
                && Math.abs(e.m_20185_() - e.f_19854_) + Math.abs(e.m_20189_() - e.f_19856_) > 1.0E-3;
        for (AnimationController c : getManagerForId(0).getAnimationControllers().values())
            c.standinRun(new AnimationState(animatable, 0f, moving ? 1f : 0f, 0f, moving));
    }
}
