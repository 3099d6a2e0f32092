// Stand-in for software.bernie.geckolib.core.animation.RawAnimation: skeleton.
package software.bernie.geckolib.core.animation;


public class RawAnimation {
}
