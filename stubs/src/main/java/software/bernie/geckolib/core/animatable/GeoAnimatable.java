// Stand-in for software.bernie.geckolib.core.animatable.GeoAnimatable: skeleton.
package software.bernie.geckolib.core.animatable;


public interface GeoAnimatable {
}
