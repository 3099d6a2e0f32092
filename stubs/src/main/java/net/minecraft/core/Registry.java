// Stand-in for Minecraft's Registry: only named, as the type behind registry keys.
package net.minecraft.core;

public interface Registry<T> {
}
