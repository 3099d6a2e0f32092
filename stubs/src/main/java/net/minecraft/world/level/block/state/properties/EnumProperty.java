// Stand-in for net.minecraft.world.level.block.state.properties.EnumProperty: skeleton.
package net.minecraft.world.level.block.state.properties;


public class EnumProperty<T extends Enum<T>> extends Property<T> {
}
