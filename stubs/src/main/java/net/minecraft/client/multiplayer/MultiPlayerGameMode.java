// Stand-in for MultiPlayerGameMode: sends the local player's actions to the server player (here: menu button clicks).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    /** A click on a menu button: the server player's open menu with that id handles it. */
    public void m_105208_(int containerId, int buttonId) {
        ServerPlayer sp = minecraft.f_91074_.serverPlayer;
        AbstractContainerMenu menu = sp.f_36096_;
        if (menu != null && menu.f_38840_ == containerId) menu.m_6366_(sp, buttonId);
    }
}
