// Stand-in for Minecraft's DiggerItem: a pickaxe, axe or shovel (a plain item with durability).
package net.minecraft.world.item;

public class DiggerItem extends Item {
    public DiggerItem(Properties properties) { super(properties); }
}
