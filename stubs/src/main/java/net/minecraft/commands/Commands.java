// Stand-in for net.minecraft.commands.Commands: skeleton.
package net.minecraft.commands;


public class Commands {
}
