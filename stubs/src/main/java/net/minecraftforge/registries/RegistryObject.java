// Stand-in for net.minecraftforge.registries.RegistryObject: skeleton.
package net.minecraftforge.registries;


public class RegistryObject<T> implements java.util.function.Supplier<T> {
    public T get() { return null; }
}
