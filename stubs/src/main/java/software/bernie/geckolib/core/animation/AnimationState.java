// Stand-in for software.bernie.geckolib.core.animation.AnimationState: skeleton.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
}
