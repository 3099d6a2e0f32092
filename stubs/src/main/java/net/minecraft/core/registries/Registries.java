// Stand-in for net.minecraft.core.registries.Registries: skeleton.
package net.minecraft.core.registries;


public class Registries {
}
