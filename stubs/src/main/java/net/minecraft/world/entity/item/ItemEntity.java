// Stand-in for net.minecraft.world.entity.item.ItemEntity: skeleton.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;

public class ItemEntity extends Entity {
}
