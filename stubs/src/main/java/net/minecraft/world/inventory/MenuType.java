// Stand-in for Minecraft's MenuType: makes a menu on the client side from its id and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }

    public T m_39985_(int id, Inventory inventory) { return constructor.m_39994_(id, inventory); }

    public MenuSupplier<T> standinFactory() { return constructor; }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T m_39994_(int id, Inventory inventory);
    }
}
