// Stand-in for LocalPlayer: the client's own player object with its own persistent data; position, rotation, health and sneaking are copied from the server player each tick, held items and game mode are read from it.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_;
    public final Input f_108618_ = new Input();
    public final ServerPlayer serverPlayer;
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_20183_(), serverPlayer.m_146908_(), serverPlayer.m_36316_());
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
        this.f_108617_ = new ClientPacketListener(serverPlayer);
    }

    /** Copies position, rotation, health and sneaking from the server player. */
    public void standinSync() {
        ServerPlayer sp = serverPlayer;
        m_7678_(sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), sp.m_146908_(), sp.m_146909_());
        m_21153_(sp.m_21223_());
        m_20260_(sp.m_6144_());
    }

    /** Closes the open menu on the server and the screen on the client. */
    public void m_6915_() {
        serverPlayer.m_6915_();
        minecraft.m_91152_(null);
    }

    /** The client's own copy of each hand's stack, kept between clicks, and the server's stack as it was copied; held as the client's while a right click in the air runs. */
    private final ItemStack[] copies = new ItemStack[2], copiedFrom = new ItemStack[2];
    private InteractionHand copyHand;

    public ItemStack m_21205_() { return copyHand == InteractionHand.MAIN_HAND ? copies[0] : serverPlayer.m_21205_(); }

    public ItemStack m_21206_() { return copyHand == InteractionHand.OFF_HAND ? copies[1] : serverPlayer.m_21206_(); }

    /** The client's copy of a hand's stack, taken anew only when the server's stack no longer matches (item, count and tag), as the slot sync would send it. */
    private ItemStack copyOf(InteractionHand hand) {
        int i = hand.ordinal();
        ItemStack server = serverPlayer.m_21120_(hand);
        if (copiedFrom[i] == null || copiedFrom[i].m_41613_() != server.m_41613_() || !ItemStack.m_150942_(copiedFrom[i], server)) {
            copiedFrom[i] = server.m_41777_();
            copies[i] = server.m_41777_();
        }
        return copies[i];
    }

    public boolean m_5833_() { return serverPlayer.m_5833_(); }

    public boolean m_7500_() { return serverPlayer.m_7500_(); }

    /**
     * A right click on a block: the client's part first (RightClickBlock, the block's use, then the item's useOn on the client
     * level with the client's own copy of the held stack), then the server player's part, which the game sends regardless.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock e = new PlayerInteractEvent.RightClickBlock(this, hand, hit.m_82425_(), hit);
        if (!MinecraftForge.EVENT_BUS.post(e)) {
            ItemStack copy = copyOf(hand);
            BlockState state = m_9236_().m_8055_(hit.m_82425_());
            boolean used = (!m_6144_() || copy.m_41619_())
                    && state.m_60734_().m_6227_(state, m_9236_(), hit.m_82425_(), this, hand, hit).m_19077_();
            if (!used && !copy.m_41619_()) copy.m_41720_().m_6225_(new UseOnContext(m_9236_(), this, hand, copy, hit));
        }
        return serverPlayer.useItemOn(hand, hit);
    }

    /** A right click in the air: the client's part (RightClickItem, the held item's use on the client level, on the client's copy), then the server player's. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack copy = copyOf(hand);
        copyHand = hand;
        if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this, hand))) copy.m_41720_().m_7203_(m_9236_(), this, hand);
        copyHand = null;
        return serverPlayer.useItem(hand);
    }

    /** A message shown on this client: in the chat or on the action bar. */
    public void m_5661_(Component message, boolean actionBar) { minecraft.seen(actionBar ? "actionbar" : "chat", message.getString()); }
}
