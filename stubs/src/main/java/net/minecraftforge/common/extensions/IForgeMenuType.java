// Stand-in for net.minecraftforge.common.extensions.IForgeMenuType: skeleton.
package net.minecraftforge.common.extensions;


public class IForgeMenuType {
}
