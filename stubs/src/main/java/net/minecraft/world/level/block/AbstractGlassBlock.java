// Stand-in for Minecraft's AbstractGlassBlock: a see-through block.
package net.minecraft.world.level.block;

public class AbstractGlassBlock extends Block {
    public AbstractGlassBlock(Properties properties) {
        super(properties);
    }
}
