// Stand-in for net.minecraft.world.entity.ai.navigation.PathNavigation: skeleton.
package net.minecraft.world.entity.ai.navigation;


public class PathNavigation {
}
