// Stand-in for Minecraft's IronBarsBlock: bars and panes.
package net.minecraft.world.level.block;

public class IronBarsBlock extends Block {
    public IronBarsBlock(Properties properties) {
        super(properties);
    }
}
