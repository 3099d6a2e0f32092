// Stand-in for net.minecraft.commands.CommandSourceStack: skeleton.
package net.minecraft.commands;


public class CommandSourceStack {
}
