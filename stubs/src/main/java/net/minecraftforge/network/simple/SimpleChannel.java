// Stand-in for net.minecraftforge.network.simple.SimpleChannel: skeleton.
package net.minecraftforge.network.simple;


public class SimpleChannel {
}
