// Stand-in for net.minecraft.network.syncher.EntityDataAccessor: skeleton.
package net.minecraft.network.syncher;


public class EntityDataAccessor<T> {
}
