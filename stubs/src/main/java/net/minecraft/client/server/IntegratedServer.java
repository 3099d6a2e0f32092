// Stand-in for net.minecraft.client.server.IntegratedServer: skeleton.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
}
