// Stand-in for net.minecraft.core.Direction: skeleton.
package net.minecraft.core;


public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;
    public enum Plane implements Iterable<Direction> {
        HORIZONTAL, VERTICAL;
        public java.util.Iterator<Direction> iterator() { return null; }
    }
    public enum Axis {
        X, Y, Z;
    }
}
