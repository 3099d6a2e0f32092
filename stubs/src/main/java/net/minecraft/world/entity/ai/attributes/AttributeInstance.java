// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance: skeleton.
package net.minecraft.world.entity.ai.attributes;


public class AttributeInstance {
}
