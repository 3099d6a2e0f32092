// Stand-in for net.minecraft.world.entity.Display: skeleton.
package net.minecraft.world.entity;


public abstract class Display extends Entity {
    public static class ItemDisplay extends Display {
    }
}
