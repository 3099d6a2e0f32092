// Stand-in for Minecraft's IntegratedServer: the single-player server inside the client.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.storage.WorldData;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(WorldData worldData, Difficulty difficulty) {
        super(worldData, difficulty);
    }
}
