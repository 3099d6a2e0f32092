// Stand-in for net.minecraft.world.inventory.Slot: skeleton.
package net.minecraft.world.inventory;


public class Slot {
}
