// Stand-in for net.minecraft.world.level.biome.Biome: skeleton.
package net.minecraft.world.level.biome;


public class Biome {
}
