// Stand-in for Minecraft's IntegratedServer: the single-player server inside the client.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer() {
        super();
    }

    public IntegratedServer(String name) {
        super(name);
    }
}
