// Stand-in for net.minecraft.world.level.ClipContext: skeleton.
package net.minecraft.world.level;


public class ClipContext {
    public enum Block {
        COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING;
    }
    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER;
    }
}
