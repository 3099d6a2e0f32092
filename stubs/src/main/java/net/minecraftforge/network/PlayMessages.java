// Stand-in for Forge's PlayMessages: only the SpawnEntity type named by entity client constructors.
package net.minecraftforge.network;

public class PlayMessages {
    public static class SpawnEntity {
    }
}
