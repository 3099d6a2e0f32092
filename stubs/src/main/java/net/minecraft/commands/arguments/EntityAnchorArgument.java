// Stand-in for net.minecraft.commands.arguments.EntityAnchorArgument: skeleton.
package net.minecraft.commands.arguments;


public class EntityAnchorArgument {
    public enum Anchor {
        FEET, EYES;
    }
}
