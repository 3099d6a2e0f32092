// Stand-in for net.minecraft.world.level.GameRules: skeleton.
package net.minecraft.world.level;


public class GameRules {
    public static class BooleanValue {
    }
    public static class Key<T> {
    }
}
