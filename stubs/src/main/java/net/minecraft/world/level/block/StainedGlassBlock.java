// Stand-in for Minecraft's StainedGlassBlock: stained glass.
package net.minecraft.world.level.block;

public class StainedGlassBlock extends AbstractGlassBlock {
    public StainedGlassBlock(Properties properties) {
        super(properties);
    }
}
