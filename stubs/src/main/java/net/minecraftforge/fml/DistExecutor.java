// Stand-in for net.minecraftforge.fml.DistExecutor: skeleton.
package net.minecraftforge.fml;


public class DistExecutor {
}
