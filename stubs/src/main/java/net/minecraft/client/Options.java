// Stand-in for net.minecraft.client.Options: skeleton.
package net.minecraft.client;


public class Options {
}
