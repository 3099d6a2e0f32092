// Stand-in for net.minecraftforge.fml.LogicalSide: skeleton.
package net.minecraftforge.fml;


public enum LogicalSide {
    CLIENT, SERVER;
}
