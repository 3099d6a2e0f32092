/*
 * Counts what a player gathers for themselves, in five NBT counters (logs, cobble, coal, iron,
 * torches) kept under Player.PERSISTED_NBT_TAG in the player's Forge data. Block breaks credit
 * logs, several stone kinds and two ore pairs. Crafted and smelted results credit torches and one
 * coal-counted item by their stack size. Positions where a player placed a block are remembered in
 * a bounded in-memory set, and a break at such a position is not credited.
 */
package net.mcreator.thestalker.tm;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Что игрок добыл сам: брёвна, булыжник, уголь, железо, факелы.
 *
 * Блоки, поставленные игроками, при ломке не засчитываются.
 * Счётчики хранятся в PlayerPersisted.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmEarned {
    private TmEarned() { }

    public static final String LOGS = "TmEarnedLogs";
    public static final String COBBLE = "TmEarnedCobble";
    public static final String COAL = "TmEarnedCoal";
    public static final String TORCHES = "TmEarnedTorches";
    public static final String IRON = "TmEarnedIron";

    // Сколько последних поставленных позиций помним.
    private static final int REMEMBER = 4096;

    /**
     * The set keeps insertion order, and removeEldestEntry drops the oldest position once the size
     * passes 4096. A block placed more than 4096 placements ago therefore counts again when
     * broken. The set is static, shared by all players, and starts empty after a restart.
     */
    private static final Set<Long> placed = Collections.newSetFromMap(
            new LinkedHashMap<Long, Boolean>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<Long, Boolean> eldest) {
                    return size() > REMEMBER;
                }
            });

    private static CompoundTag data(ServerPlayer player) {
        CompoundTag forge = player.getPersistentData();
        CompoundTag kept = forge.m_128469_(Player.PERSISTED_NBT_TAG);
        // When the key is absent, the tag just obtained is stored under it, so later writes land
        // in the player's data.
        if (!forge.m_128441_(Player.PERSISTED_NBT_TAG)) {
            forge.m_128365_(Player.PERSISTED_NBT_TAG, kept);
        }
        return kept;
    }

    public static int get(ServerPlayer player, String key) {
        return data(player).m_128451_(key);
    }

    public static void add(ServerPlayer player, String key, int count) {
        // Zero and negative counts are ignored, so counters never go down.
        if (count <= 0) {
            return;
        }
        // For example, a stored 5 plus a count of 3 becomes 8.
        data(player).m_128405_(key, data(player).m_128451_(key) + count);
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) {
            return;
        }
        // Креатив не считается.
        if (player.m_7500_()) {
            return;
        }

        BlockState state = event.getState();
        // The position is packed into a long the same way as in onPlace, so the two can match.
        long pos = event.getPos().m_121878_();

        // Поставленное игроком не засчитываем.
        if (placed.remove(pos)) {
            return;
        }

        // Only the first matching branch adds; a block in none of them changes nothing.
        if (state.m_204336_(BlockTags.f_13106_)) {
            add(player, LOGS, 1);
        } else if (state.m_60713_(Blocks.f_50069_) || state.m_60713_(Blocks.f_50652_)
                || state.m_60713_(Blocks.f_152550_) || state.m_60713_(Blocks.f_152551_)) {
            add(player, COBBLE, 1);
        } else if (state.m_60713_(Blocks.f_49997_) || state.m_60713_(Blocks.f_152469_)) {
            add(player, COAL, 1);
        } else if (state.m_60713_(Blocks.f_49996_) || state.m_60713_(Blocks.f_152468_)) {
            add(player, IRON, 1);
        }
    }

    @SubscribeEvent
    public static void onCrafted(PlayerEvent.ItemCraftedEvent event) {
        count(event.getEntity(), event.getCrafting());
    }

    @SubscribeEvent
    public static void onSmelted(PlayerEvent.ItemSmeltedEvent event) {
        count(event.getEntity(), event.getSmelting());
    }

    private static void count(Player who, ItemStack result) {
        // Empty results and non-server players are ignored.
        if (!(who instanceof ServerPlayer player) || result.m_41619_()) {
            return;
        }
        if (result.m_150930_(Items.f_42000_)) {
            // The whole stack counts, so a craft yielding 4 torches adds 4.
            add(player, TORCHES, result.m_41613_());
        } else if (result.m_150930_(Items.f_42414_)) {
            add(player, COAL, result.m_41613_());
        }
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        // Placements are recorded in any game mode, but only when a server player places the
        // block.
        if (event.getEntity() instanceof ServerPlayer) {
            placed.add(event.getPos().m_121878_());
        }
    }
}
