// Stand-in for net.minecraft.commands.arguments.selector.EntitySelector: skeleton.
package net.minecraft.commands.arguments.selector;


public class EntitySelector {
}
