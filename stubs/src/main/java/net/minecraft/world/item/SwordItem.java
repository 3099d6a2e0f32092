// Stand-in for Minecraft's SwordItem: a sword (a plain item with durability).
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(Properties properties) { super(properties); }
}
