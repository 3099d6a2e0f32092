// Stand-in for net.minecraft.core.Holder: skeleton.
package net.minecraft.core;


public interface Holder<T> {
}
