// Stand-in for Minecraft's BedBlock: a bed facing one way.
package net.minecraft.world.level.block;

public class BedBlock extends HorizontalDirectionalBlock {
    public BedBlock(Properties properties) {
        super(properties.m_60955_());
    }
}
