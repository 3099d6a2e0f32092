// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour: skeleton.
package net.minecraft.world.level.block.state;


public abstract class BlockBehaviour {
    public static class Properties {
    }
}
