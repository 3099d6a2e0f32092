// Stand-in for KeyMapping: a named key binding with a held-down flag.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private boolean down;

    public KeyMapping(String name) { this.name = name; }

    public boolean m_90857_() { return down; }

    public void setDown(boolean down) { this.down = down; }

    public String getName() { return name; }
}
