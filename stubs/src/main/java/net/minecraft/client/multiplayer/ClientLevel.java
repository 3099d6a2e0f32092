// Stand-in for net.minecraft.client.multiplayer.ClientLevel: skeleton.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
}
