// Stand-in for Minecraft's AbstractFurnaceBlock: a furnace-like block (no smelting here).
package net.minecraft.world.level.block;

public class AbstractFurnaceBlock extends Block {
    public AbstractFurnaceBlock(Properties properties) {
        super(properties);
    }
}
