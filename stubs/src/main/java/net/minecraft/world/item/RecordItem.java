// Stand-in for net.minecraft.world.item.RecordItem: skeleton.
package net.minecraft.world.item;


public class RecordItem extends Item {
}
