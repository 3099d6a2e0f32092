// Stand-in for Minecraft's CraftingTableBlock: a crafting table (no menu here).
package net.minecraft.world.level.block;

public class CraftingTableBlock extends Block {
    public CraftingTableBlock(Properties properties) {
        super(properties);
    }
}
