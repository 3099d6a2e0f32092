// Stand-in for net.minecraft.world.entity.ai.attributes.Attribute: skeleton.
package net.minecraft.world.entity.ai.attributes;


public class Attribute {
}
