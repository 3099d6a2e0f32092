// Stand-in for net.minecraft.server.MinecraftServer: skeleton.
package net.minecraft.server;


public class MinecraftServer {
}
