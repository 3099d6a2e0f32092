// Stand-in for net.minecraft.commands.CommandSource: skeleton.
package net.minecraft.commands;


public interface CommandSource {
}
