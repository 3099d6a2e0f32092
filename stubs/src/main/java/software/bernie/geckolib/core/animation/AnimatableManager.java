// Stand-in for software.bernie.geckolib.core.animation.AnimatableManager: skeleton.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    public static class ControllerRegistrar {
    }
}
