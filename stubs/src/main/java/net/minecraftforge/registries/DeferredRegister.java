// Stand-in for net.minecraftforge.registries.DeferredRegister: skeleton.
package net.minecraftforge.registries;


public class DeferredRegister<T> {
}
