// Stand-in for net.minecraft.client.Minecraft: skeleton.
package net.minecraft.client;


public class Minecraft {
}
