// Stand-in for net.minecraftforge.api.distmarker.OnlyIn: skeleton.
package net.minecraftforge.api.distmarker;


public @interface OnlyIn {
}
