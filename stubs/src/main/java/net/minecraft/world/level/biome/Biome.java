// Stand-in for Minecraft's Biome: a biome (the flat world is all plains).
package net.minecraft.world.level.biome;

public class Biome {
    public static final Biome PLAINS = new Biome();
}
