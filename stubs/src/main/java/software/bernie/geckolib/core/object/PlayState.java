// Stand-in for software.bernie.geckolib.core.object.PlayState: skeleton.
package software.bernie.geckolib.core.object;


public enum PlayState {
    CONTINUE, STOP;
}
