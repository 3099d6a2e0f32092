// Stand-in for Minecraft's WorldData: the save's settings (only its name is read).
package net.minecraft.world.level.storage;

public class WorldData {
    private final String name;

    public WorldData(String name) { this.name = name; }

    public String m_5462_() { return name; }
}
