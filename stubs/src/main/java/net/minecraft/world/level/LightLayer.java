// Stand-in for net.minecraft.world.level.LightLayer: skeleton.
package net.minecraft.world.level;


public enum LightLayer {
    SKY, BLOCK;
}
