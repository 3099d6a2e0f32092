// Stand-in for software.bernie.geckolib.util.GeckoLibUtil: skeleton.
package software.bernie.geckolib.util;


public class GeckoLibUtil {
}
