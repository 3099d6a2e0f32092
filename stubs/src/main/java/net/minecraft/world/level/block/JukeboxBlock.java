// Stand-in for Minecraft's JukeboxBlock: a disc used on it goes in and its music plays; using it again ejects the disc.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class JukeboxBlock extends Block {
    /**
     * Discs are held per packed position in this one shared block object, not in a block entity,
     * and no has-record state changes, unlike Minecraft's jukebox.
     */
    private final Map<Long, ItemStack> discs = new HashMap<>();

    public JukeboxBlock(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        ItemStack inside = discs.get(pos.m_121878_());
        if (inside == null && !(held.m_41720_() instanceof RecordItem)) return InteractionResult.PASS;
        if (level.m_5776_()) return InteractionResult.SUCCESS;
        if (inside != null) {
            discs.remove(pos.m_121878_());
            level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, inside));
            return InteractionResult.SUCCESS;
        }
        discs.put(pos.m_121878_(), held.m_255036_(1));
        level.m_5594_(null, pos, ((RecordItem) held.m_41720_()).m_43051_(), SoundSource.RECORDS, 4.0F, 1.0F);
        held.m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
