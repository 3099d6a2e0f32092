// Stand-in for Minecraft's ItemEntity: an item lying in the world; a player touching it picks it up after its delay.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay, age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        item = stack;
    }

    public void m_32010_(int ticks) { pickupDelay = ticks; }
    public void m_149678_() { age = -32768; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // A 32767 delay counts down here too; in Minecraft it never ends.
        if (pickupDelay > 0) pickupDelay--;
        if (age != -32768 && ++age >= 6000) m_146870_();
        if (m_9236_().m_5776_() || pickupDelay > 0 || item.m_41619_()) return;
        for (Player p : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(1.0), p -> !p.m_5833_())) {
            p.m_150109_().m_36054_(item);
            if (item.m_41619_()) { m_146870_(); return; }
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Age is not saved here, unlike Minecraft, so a reloaded item restarts its 6000-tick life.
        tag.m_128405_("PickupDelay", pickupDelay);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        pickupDelay = tag.m_128451_("PickupDelay");
        if (tag.m_128441_("Item")) item = ItemStack.m_41712_(tag.m_128469_("Item"));
        if (item.m_41619_()) m_146870_();
    }
}
