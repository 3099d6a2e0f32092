// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes: skeleton.
package net.minecraft.world.entity.ai.attributes;


public class Attributes {
}
