// Stand-in for net.minecraft.world.level.block.state.StateDefinition: skeleton.
package net.minecraft.world.level.block.state;


public class StateDefinition<O,S> {
    public static class Builder<O,S> {
    }
}
