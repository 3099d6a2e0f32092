// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier: skeleton.
package net.minecraft.world.entity.ai.attributes;


public class AttributeModifier {
    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL;
    }
}
