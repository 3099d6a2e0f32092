// Stand-in for MusicManager: no background music is played, so stopping it does nothing.
package net.minecraft.client.sounds;

public class MusicManager {
    public void m_120186_() {}
}
