// Stand-in for net.minecraftforge.network.PlayMessages: skeleton.
package net.minecraftforge.network;


public class PlayMessages {
    public static class SpawnEntity {
    }
}
