// Stand-in for net.minecraftforge.registries.IForgeRegistry: skeleton.
package net.minecraftforge.registries;


public interface IForgeRegistry<T> {
}
