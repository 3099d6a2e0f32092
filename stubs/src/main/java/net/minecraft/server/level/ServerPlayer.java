// Stand-in for Minecraft's ServerPlayer: keeps what reaches the player (seen), moves between levels, respawns, and runs the clicks the host drives.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    public final MinecraftServer f_8924_;
    public final List<String> seen = new ArrayList<>();
    private int containerCounter;

    /** The host makes the player, then its connection (new ServerGamePacketListenerImpl(player)), then adds it to the level. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0f, profile);
        this.f_8924_ = server;
    }

    public void seen(String kind, String text) { seen.add(kind + ": " + text); }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public ServerLevel serverLevel() { return m_284548_(); }
    public String getLanguage() { return "en_us"; }
    public boolean m_9232_() { return false; } // the host's one player stays connected
    @Override
    protected int m_8088_() { return f_8924_.m_129910_().getAllowCommands() ? 4 : 0; }
    @Override
    public boolean m_7500_() { return m_150110_().f_35937_; }

    @Override
    public void m_213846_(Component c) { seen("chat", c.getString()); }
    @Override
    public void m_5661_(Component c, boolean actionBar) { seen(actionBar ? "actionbar" : "chat", c.getString()); }
    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        seen("sound", sound.m_11660_() + " " + source + " " + volume + " " + pitch);
    }

    /** Moves to the level and place; another level first posts EntityTravelToDimensionEvent (cancel = stay). */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            EntityTravelToDimensionEvent e = new EntityTravelToDimensionEvent(this, level.m_46472_());
            MinecraftForge.EVENT_BUS.post(e);
            if (e.isCanceled()) return;
            m_284548_().standinRemove(this);
            setLevel(level);
            level.standinAdd(this);
        }
        m_7678_(x, y, z, yRot, xRot);
    }
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) { m_8999_(level, x, y, z, yRot, xRot); }

    /** Opens a menu: a new container id, the menu made by the provider, kept as the open menu. */
    public void m_5893_(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        f_36096_ = provider.m_7208_(containerCounter, m_150109_(), this);
        seen("screen", provider.m_5446_().getString());
    }

    // ---- death and respawn: at once, at the overworld spawn, keeping only the PlayerPersisted part of the persistent data ----
    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if (!f_20890_) return;
        seen("death", source.m_19385_());
        respawn();
    }

    public void respawn() {
        f_20890_ = false;
        m_5796_();
        m_21219_();
        m_21153_(m_21233_());
        m_36324_().m_38705_(20);
        m_36324_().m_150378_(5f);
        fallDistance = f_19789_ = 0;
        m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        CompoundTag data = getPersistentData();
        CompoundTag keep = data.m_128441_(PERSISTED_NBT_TAG) ? data.m_128469_(PERSISTED_NBT_TAG) : null;
        resetPersistentData();
        if (keep != null) getPersistentData().m_128365_(PERSISTED_NBT_TAG, keep);
        ServerLevel spawn = f_8924_.m_129783_();
        BlockPos at = spawn.m_220360_();
        m_8999_(spawn, at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0f, 0f);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this, false));
    }

    // ---- the clicks the host drives ----
    /** Right click with the item in hand: RightClickItem, then the item's use; the hand gets the resulting stack. */
    public InteractionResult useItem(InteractionHand hand) {
        PlayerInteractEvent.RightClickItem e = new PlayerInteractEvent.RightClickItem(this, hand);
        MinecraftForge.EVENT_BUS.post(e);
        if (e.isCanceled()) return e.getCancellationResult();
        ItemStack stack = m_21120_(hand);
        InteractionResultHolder<ItemStack> r = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        if (r.m_19095_() != stack || r.m_19095_().m_41619_()) m_21008_(hand, r.m_19095_().m_41619_() ? ItemStack.f_41583_ : r.m_19095_());
        return r.m_19089_();
    }

    /** Right click on a block: RightClickBlock, then the block's use (unless sneaking with an item), then the item's useOn. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        PlayerInteractEvent.RightClickBlock e = new PlayerInteractEvent.RightClickBlock(this, hand, pos, hit);
        MinecraftForge.EVENT_BUS.post(e);
        if (e.isCanceled()) return e.getCancellationResult();
        ItemStack stack = m_21120_(hand);
        if (!m_6144_() || stack.m_41619_()) {
            BlockState state = m_9236_().m_8055_(pos);
            InteractionResult r = state.m_60734_().m_6227_(state, m_9236_(), pos, this, hand, hit);
            if (r.m_19077_()) return r;
        }
        if (stack.m_41619_()) return InteractionResult.PASS;
        InteractionResult r = stack.m_41720_().m_6225_(new UseOnContext(this, hand, hit));
        if (stack.m_41619_()) m_21008_(hand, ItemStack.f_41583_);
        return r;
    }

    /** Breaking a block: BreakEvent (cancel = the block stays), then the block is destroyed (with drops unless creative). */
    public boolean breakBlock(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        BlockEvent.BreakEvent e = new BlockEvent.BreakEvent(m_9236_(), pos, state, this);
        MinecraftForge.EVENT_BUS.post(e);
        if (e.isCanceled()) return false;
        return m_9236_().m_46953_(pos, !m_7500_(), this);
    }

    /** Right click on an entity: EntityInteractSpecific, then EntityInteract, then the entity's own interact. */
    public InteractionResult interact(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteractSpecific s = new PlayerInteractEvent.EntityInteractSpecific(this, hand, target,
                target.m_20182_().m_82546_(target.m_20182_()));
        MinecraftForge.EVENT_BUS.post(s);
        if (s.isCanceled()) return s.getCancellationResult();
        PlayerInteractEvent.EntityInteract e = new PlayerInteractEvent.EntityInteract(this, hand, target);
        MinecraftForge.EVENT_BUS.post(e);
        if (e.isCanceled()) return e.getCancellationResult();
        return target.m_6096_(this, hand);
    }

    private static final net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> NETHER = net.minecraft.resources.ResourceKey.m_135785_(
            net.minecraft.core.registries.Registries.f_256858_, net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft", "the_nether"));
    private int portalTime;

    /** A tick, then the portal wait: 80 ticks in a nether portal block (1 in creative) take the player to the nether, or back. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().m_8055_(m_20183_()).m_60713_(net.minecraft.world.level.block.Blocks.f_50142_)) { portalTime = 0; return; }
        if (++portalTime < (m_7500_() ? 1 : 80)) return;
        portalTime = 0;
        ServerLevel to = f_8924_.m_129880_(m_9236_().m_46472_() == NETHER ? net.minecraft.world.level.Level.f_46428_ : NETHER);
        if (to != null) m_8999_(to, m_20185_(), to.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, m_146903_(), m_146907_()), m_20189_(), m_146908_(), m_146909_());
    }
}
