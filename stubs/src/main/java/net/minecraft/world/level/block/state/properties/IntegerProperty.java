// Stand-in for net.minecraft.world.level.block.state.properties.IntegerProperty: skeleton.
package net.minecraft.world.level.block.state.properties;


public class IntegerProperty extends Property<Integer> {
}
