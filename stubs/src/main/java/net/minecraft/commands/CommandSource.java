// Stand-in for Minecraft's CommandSource: who a command's output goes to; f_80164_ is the silent NULL source.
package net.minecraft.commands;

public interface CommandSource {
    CommandSource f_80164_ = new CommandSource() {
    };
}
