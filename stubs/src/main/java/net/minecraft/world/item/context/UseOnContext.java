// Stand-in for net.minecraft.world.item.context.UseOnContext: skeleton.
package net.minecraft.world.item.context;


public class UseOnContext {
}
