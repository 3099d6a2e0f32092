// Stand-in for net.minecraft.world.item.Rarity: skeleton.
package net.minecraft.world.item;


public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC;
}
