// Stand-in for net.minecraft.client.OptionInstance: skeleton.
package net.minecraft.client;


public class OptionInstance<T> {
}
