// Stand-in for BookViewScreen: the screen that shows a book's pages.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BookViewScreen extends Screen {
    private final List<String> pages;

    public BookViewScreen(List<String> pages) {
        super(Component.m_237115_("book.view.title"));
        this.pages = pages;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only the first page is drawn; the game's book screen turns through pages with buttons.
        if (!pages.isEmpty()) graphics.m_280056_(f_96547_, pages.get(0), f_96543_ / 2 - 60, 30, 0, false);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
