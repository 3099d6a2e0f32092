// Stand-in for net.minecraft.world.phys.HitResult: skeleton.
package net.minecraft.world.phys;


public abstract class HitResult {
    public enum Type {
        MISS, BLOCK, ENTITY;
    }
}
