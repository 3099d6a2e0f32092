// Stand-in for Minecraft's ItemUtils: swaps one item of the hand stack for a result.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    public static ItemStack m_41813_(ItemStack hand, Player player, ItemStack result) {
        if (player.m_150110_().f_35937_) {
            if (!player.m_150109_().m_36063_(result)) player.m_150109_().m_36054_(result);
            return hand;
        }
        hand.m_41774_(1);
        if (hand.m_41619_()) return result;
        if (!player.m_150109_().m_36054_(result)) player.m_36176_(result, false);
        return hand;
    }
}
