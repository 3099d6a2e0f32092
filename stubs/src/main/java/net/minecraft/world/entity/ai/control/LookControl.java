// Stand-in for net.minecraft.world.entity.ai.control.LookControl: skeleton.
package net.minecraft.world.entity.ai.control;


public class LookControl {
}
