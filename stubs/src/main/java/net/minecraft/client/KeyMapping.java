// Stand-in for net.minecraft.client.KeyMapping: skeleton.
package net.minecraft.client;


public class KeyMapping {
}
