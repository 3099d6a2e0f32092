// Stand-in for Minecraft's Direction: the six faces with their steps, turns and yaw.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final int dx, dy, dz, yIndex;

    Direction(int dx, int dy, int dz, int yIndex) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.yIndex = yIndex;
    }

    private static Direction step(int dx, int dy, int dz) {
        for (Direction d : values()) if (d.dx == dx && d.dy == dy && d.dz == dz) return d;
        return null;
    }

    public int m_122429_() { return dx; }

    public int getStepX() { return dx; }

    public int m_122430_() { return dy; }

    public int m_122431_() { return dz; }

    public int getStepZ() { return dz; }

    public Direction m_122424_() { return step(-dx, -dy, -dz); }

    public Direction getOpposite() { return m_122424_(); }

    /**
     * A vertical face is returned unchanged here; the game throws IllegalStateException for UP and
     * DOWN.
     */
    public Direction m_122427_() { return dy != 0 ? this : step(-dz, 0, dx); }

    public Direction m_122428_() { return dy != 0 ? this : step(dz, 0, -dx); }

    public float m_122435_() { return (yIndex & 3) * 90; }

    public float toYRot() { return m_122435_(); }

    public static Direction m_122366_(double x, double y, double z) {
        Direction best = NORTH;
        double most = 0;
        for (Direction d : values()) {
            double v = x * d.dx + y * d.dy + z * d.dz;
            if (v > most) {
                most = v;
                best = d;
            }
        }
        return best;
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);

        private final Direction[] faces;

        Plane(Direction... faces) { this.faces = faces; }

        public Iterator<Direction> iterator() { return Arrays.asList(faces).iterator(); }
    }

    public enum Axis {
        X, Y, Z;
    }
}
