// Stand-in for Minecraft's WorldData: the save's settings: its name, whether commands are allowed, whether players play in creative.
package net.minecraft.world.level.storage;

public class WorldData {
    private final String name;
    private final boolean allowCommands, creative;

    public WorldData(String name, boolean allowCommands, boolean creative) {
        this.name = name;
        this.allowCommands = allowCommands;
        this.creative = creative;
    }

    public String m_5462_() { return name; }

    public boolean getAllowCommands() { return allowCommands; }

    public boolean standinCreative() { return creative; }
}
