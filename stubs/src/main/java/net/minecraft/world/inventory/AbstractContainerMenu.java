// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu: skeleton.
package net.minecraft.world.inventory;


public abstract class AbstractContainerMenu {
}
