// Stand-in for net.minecraft.world.level.block.state.properties.DoorHingeSide: skeleton.
package net.minecraft.world.level.block.state.properties;


public enum DoorHingeSide {
    LEFT, RIGHT;
}
