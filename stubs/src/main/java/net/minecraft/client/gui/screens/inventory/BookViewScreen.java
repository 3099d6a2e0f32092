// Stand-in for net.minecraft.client.gui.screens.inventory.BookViewScreen: skeleton.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;

public class BookViewScreen extends Screen {
}
