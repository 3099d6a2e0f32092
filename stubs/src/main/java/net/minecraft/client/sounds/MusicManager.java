// Stand-in for net.minecraft.client.sounds.MusicManager: skeleton.
package net.minecraft.client.sounds;


public class MusicManager {
}
