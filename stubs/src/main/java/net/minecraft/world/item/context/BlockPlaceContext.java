// Stand-in for net.minecraft.world.item.context.BlockPlaceContext: skeleton.
package net.minecraft.world.item.context;


public class BlockPlaceContext extends UseOnContext {
}
