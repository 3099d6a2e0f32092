// Stand-in for Forge's NetworkHooks: opens a menu on the server and its screen on the client with the extra data; no spawn packets in one process.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        // This stub gives null, unlike Forge, which builds a spawn packet for the entity.
        return null;
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        player.m_5893_(provider);
        AbstractContainerMenu menu = player.f_36096_;
        Minecraft mc = Minecraft.m_91087_();
        if (menu == null || mc == null || mc.f_91074_ == null) return;
        FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
        data.m_130064_(pos);
        MenuType<?> type = menu.m_6772_();
        AbstractContainerMenu clientMenu = type.standinFactory() instanceof IContainerFactory<?> factory
                ? factory.create(menu.f_38840_, mc.f_91074_.m_150109_(), data)
                : type.m_39985_(menu.f_38840_, mc.f_91074_.m_150109_());
        MenuScreens.standinOpen(type, clientMenu, provider.m_5446_());
    }
}
