// Stand-in for net.minecraftforge.common.MinecraftForge: skeleton.
package net.minecraftforge.common;


public class MinecraftForge {
}
