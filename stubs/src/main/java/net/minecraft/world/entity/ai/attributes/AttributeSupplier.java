// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeSupplier: skeleton.
package net.minecraft.world.entity.ai.attributes;


public class AttributeSupplier {
    public static class Builder {
    }
}
