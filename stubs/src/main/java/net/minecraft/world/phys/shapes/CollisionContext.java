// Stand-in for Minecraft's CollisionContext: only named.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
