// Stand-in for Minecraft's Display entities: fixed in place; the item display keeps its item (saved as "item").
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    protected Display(EntityType<?> type, Level level) {
        super(type, level);
        f_19794_ = true;
    }

    @Override
    public void m_8119_() { f_19797_++; }

    public static class ItemDisplay extends Display {
        private ItemStack item = ItemStack.f_41583_;

        public ItemDisplay(EntityType<?> type, Level level) { super(type, level); }

        @Override
        public SlotAccess m_141942_(int slot) {
            return slot != 0 ? super.m_141942_(slot) : new SlotAccess() {
                public ItemStack m_142196_() { return item; }
                public boolean m_142104_(ItemStack s) { item = s; return true; }
            };
        }

        /**
         * Only the item is saved; Minecraft also saves display settings such as the item_display
         * mode.
         */
        @Override
        protected void m_7380_(CompoundTag tag) { tag.m_128365_("item", item.m_41739_(new CompoundTag())); }
        @Override
        protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("item")) item = ItemStack.m_41712_(tag.m_128469_("item")); }
    }
}
