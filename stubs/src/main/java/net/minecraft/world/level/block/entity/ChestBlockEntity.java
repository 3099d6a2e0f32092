// Stand-in for net.minecraft.world.level.block.entity.ChestBlockEntity: skeleton.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.Container;

public class ChestBlockEntity extends BlockEntity implements Container {
}
