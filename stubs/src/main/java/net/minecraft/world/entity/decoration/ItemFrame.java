// Stand-in for Minecraft's ItemFrame: holds one item; clicking an empty frame puts the held item in.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
    private ItemStack item = ItemStack.f_41583_;

    public ItemFrame(EntityType<? extends ItemFrame> type, Level level) { super(type, level); }

    public ItemStack m_31822_() { return item; }
    /**
     * The copy keeps its whole count here, where Minecraft's frame holds just one item.
     */
    public void m_31789_(ItemStack stack, boolean update) { item = stack.m_41777_(); }
    public void m_31805_(ItemStack stack) { m_31789_(stack, true); }

    @Override
    public SlotAccess m_141942_(int slot) {
        return slot != 0 ? super.m_141942_(slot) : new SlotAccess() {
            public ItemStack m_142196_() { return item; }
            public boolean m_142104_(ItemStack s) { m_31805_(s); return true; }
        };
    }

    @Override
    public void m_8119_() {}

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // A filled frame passes here; Minecraft's rotates the shown item instead.
        if (!item.m_41619_() || held.m_41619_()) return InteractionResult.PASS;
        m_31805_(held.m_255036_(1));
        if (!player.m_150110_().f_35937_) held.m_41774_(1);
        return InteractionResult.CONSUME;
    }

    @Override
    protected void m_7380_(CompoundTag tag) { if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag())); }
    @Override
    protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("Item")) item = ItemStack.m_41712_(tag.m_128469_("Item")); }
}
