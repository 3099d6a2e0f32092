// Stand-in for Minecraft's WrittenBookItem: using it on the server tells the client to open the book.
package net.minecraft.world.item;

import net.minecraft.network.protocol.game.ClientboundOpenBookPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class WrittenBookItem extends Item {
    public WrittenBookItem(Item.Properties properties) { super(properties); }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer sp) sp.f_8906_.m_9829_(new ClientboundOpenBookPacket(hand));
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }
}
