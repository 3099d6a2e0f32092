// Stand-in for software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache: skeleton.
package software.bernie.geckolib.core.animatable.instance;


public class AnimatableInstanceCache {
}
