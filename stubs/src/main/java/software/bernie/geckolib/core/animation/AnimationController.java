// Stand-in for GeckoLib's AnimationController: a named controller whose handler picks the animation; the current one can be read.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation current;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() { return name; }
    public void setAnimation(RawAnimation animation) { current = animation; }

    /** The name of the first stage of the current animation (null if none). */
    public String standinAnimationName() {
        if (current == null || current.getAnimationStages().isEmpty()) return null;
        return current.getAnimationStages().get(0).replace(" (loop)", "");
    }

    public PlayState standinRun(AnimationState<T> state) {
        return handler.handle(state.withController(this));
    }

    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
