// Stand-in for net.minecraft.network.syncher.EntityDataSerializer: skeleton.
package net.minecraft.network.syncher;


public interface EntityDataSerializer<T> {
}
