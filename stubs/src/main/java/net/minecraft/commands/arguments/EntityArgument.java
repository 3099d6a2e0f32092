// Stand-in for net.minecraft.commands.arguments.EntityArgument: skeleton.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import net.minecraft.commands.arguments.selector.EntitySelector;

public class EntityArgument implements ArgumentType<EntitySelector> {
}
