// Stand-in for net.minecraft.world.item.CreativeModeTabs: skeleton.
package net.minecraft.world.item;


public class CreativeModeTabs {
}
