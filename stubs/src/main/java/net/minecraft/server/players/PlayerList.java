// Stand-in for net.minecraft.server.players.PlayerList: skeleton.
package net.minecraft.server.players;


public class PlayerList {
}
