// Stand-in for net.minecraft.world.InteractionResult: skeleton.
package net.minecraft.world;


public enum InteractionResult {
    SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL;
}
