// Stand-in for net.minecraftforge.fml.ModList: skeleton.
package net.minecraftforge.fml;


public class ModList {
}
