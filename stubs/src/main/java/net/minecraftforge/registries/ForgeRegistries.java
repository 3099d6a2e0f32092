// Stand-in for net.minecraftforge.registries.ForgeRegistries: skeleton.
package net.minecraftforge.registries;


public class ForgeRegistries {
}
