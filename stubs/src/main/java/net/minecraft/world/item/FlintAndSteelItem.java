// Stand-in for Minecraft's FlintAndSteelItem: lights fire on the clicked face; fire inside an obsidian frame tries to open a nether portal.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class FlintAndSteelItem extends Item {
    public FlintAndSteelItem(Properties properties) { super(properties); }

    /**
     * Unlike vanilla flint and steel, this never damages the stack, plays no sound and lights no
     * campfires or candles; it only places fire or portal blocks.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos at = context.m_8083_().m_121945_(context.m_43719_());
        if (!level.m_46859_(at)) return InteractionResult.FAIL;
        List<BlockPos> portal = frame(level, at, Direction.EAST);
        if (portal == null) portal = frame(level, at, Direction.SOUTH);
        if (portal != null && !MinecraftForge.EVENT_BUS.post(new BlockEvent.PortalSpawnEvent(level, at, Blocks.f_50083_.m_49966_()))) {
            // Every portal cell gets the default state, whichever way the frame runs, where
            // vanilla sets the axis to match the frame.
            for (BlockPos p : portal) level.m_46597_(p, Blocks.f_50142_.m_49966_());
        } else {
            level.m_46597_(at, Blocks.f_50083_.m_49966_());
        }
        return InteractionResult.SUCCESS;
    }

    /** The air cells of an obsidian frame (inside 2-21 wide along dir, 3-21 high) around at, or null. */
    private static List<BlockPos> frame(Level level, BlockPos at, Direction dir) {
        BlockPos left = at;
        for (int i = 0; i < 21 && level.m_46859_(left.m_7495_()); i++) left = left.m_7495_();
        for (int i = 0; i < 21 && level.m_46859_(left.m_121945_(dir.m_122424_())); i++) left = left.m_121945_(dir.m_122424_());
        int width = 1;
        while (width < 21 && level.m_46859_(left.m_5484_(dir, width))) width++;
        List<BlockPos> inside = new ArrayList<>();
        for (int h = 0; h <= 21; h++) {
            int air = 0, obsidian = 0;
            for (int w = 0; w < width; w++) {
                BlockPos p = left.m_5484_(dir, w).m_6630_(h);
                if (level.m_46859_(p)) air++;
                else if (obsidian(level, p)) obsidian++;
                if (h == 0 && !obsidian(level, p.m_7495_())) return null;
            }
            if (obsidian == width && h >= 3 && width >= 2) return inside;
            if (air < width || !obsidian(level, left.m_5484_(dir, -1).m_6630_(h)) || !obsidian(level, left.m_5484_(dir, width).m_6630_(h))) return null;
            for (int w = 0; w < width; w++) inside.add(left.m_5484_(dir, w).m_6630_(h));
        }
        return null;
    }

    private static boolean obsidian(Level level, BlockPos pos) { return level.m_8055_(pos).m_60713_(Blocks.f_50080_); }
}
