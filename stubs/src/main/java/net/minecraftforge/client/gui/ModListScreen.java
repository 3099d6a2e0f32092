// Stand-in for Forge's mod list screen: a plain screen (opens only with "forge" in standin.mods).
package net.minecraftforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import standin.OtherMods;

public class ModListScreen extends Screen {
    public ModListScreen(Screen parent) {
        super(Component.m_237115_("fml.menu.mods.title"));
        OtherMods.need("forge");
    }
}
