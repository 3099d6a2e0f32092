// Stand-in for net.minecraft.core.Vec3i: skeleton.
package net.minecraft.core;


public class Vec3i implements Comparable<Vec3i> {
    public int compareTo(Vec3i o) { return 0; }
}
