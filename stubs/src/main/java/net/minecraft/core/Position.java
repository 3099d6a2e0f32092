// Stand-in for net.minecraft.core.Position: skeleton.
package net.minecraft.core;


public interface Position {
}
