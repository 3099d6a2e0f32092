// Stand-in for net.minecraft.world.level.block.state.properties.BooleanProperty: skeleton.
package net.minecraft.world.level.block.state.properties;


public class BooleanProperty extends Property<Boolean> {
}
