// Stand-in for net.minecraft.Util: skeleton.
package net.minecraft;


public class Util {
    public enum OS {
        LINUX, SOLARIS, WINDOWS, OSX, UNKNOWN;
    }
}
