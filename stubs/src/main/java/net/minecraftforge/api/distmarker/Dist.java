// Stand-in for net.minecraftforge.api.distmarker.Dist: skeleton.
package net.minecraftforge.api.distmarker;


public enum Dist {
    CLIENT, DEDICATED_SERVER;
}
