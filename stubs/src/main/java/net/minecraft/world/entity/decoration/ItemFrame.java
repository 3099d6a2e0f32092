// Stand-in for net.minecraft.world.entity.decoration.ItemFrame: skeleton.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;

public class ItemFrame extends Entity {
}
