// Stand-in for net.minecraft.world.item.BucketItem: skeleton.
package net.minecraft.world.item;


public class BucketItem extends Item {
}
