// Stand-in for net.minecraft.world.inventory.MenuType: skeleton.
package net.minecraft.world.inventory;


public class MenuType<T extends AbstractContainerMenu> {
}
