// Stand-in for Minecraft's Inventory: 36 item slots, 4 armour, 1 offhand; the selected hotbar slot; saved as a list of slot tags.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { this.f_35978_ = player; }

    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }
    public ItemStack getSelected() { return m_36056_(); }

    @Override
    public int m_6643_() { return 41; }

    private NonNullList<ItemStack> part(int[] slot) {
        for (NonNullList<ItemStack> l : compartments) {
            if (slot[0] < l.size()) return l;
            slot[0] -= l.size();
        }
        return null;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        int[] s = {slot};
        NonNullList<ItemStack> l = part(s);
        return l == null ? ItemStack.f_41583_ : l.get(s[0]);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        int[] s = {slot};
        NonNullList<ItemStack> l = part(s);
        if (l != null) l.set(s[0], stack);
    }

    public ItemStack m_8016_(int slot) {
        ItemStack old = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return old;
    }

    /** Adds to matching stacks first, then to empty slots (selected slot first); false if anything is left. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        // Only the 36 main slots are topped up, in index order; Minecraft checks the selected slot
        // and the offhand before them.
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack s = f_35974_.get(i);
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41613_() < s.m_41741_()) {
                int n = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(n);
                stack.m_41774_(n);
            }
        }
        while (!stack.m_41619_()) {
            // An empty selected hotbar slot is filled first here, where Minecraft takes the first
            // free slot.
            int free = m_36056_().m_41619_() ? f_35977_ : m_36050_();
            if (free < 0) return false;
            int n = Math.min(stack.m_41613_(), stack.m_41741_());
            f_35974_.set(free, stack.m_255036_(n));
            stack.m_41774_(n);
        }
        return true;
    }

    public int m_36050_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    public boolean m_36063_(ItemStack stack) {
        for (NonNullList<ItemStack> l : compartments)
            for (ItemStack s : l) if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) return true;
        return false;
    }

    @Override
    public void m_6211_() { for (NonNullList<ItemStack> l : compartments) l.clear(); }

    @Override
    public void m_6596_() {}

    /** Slots as tags with "Slot": 0-35 items, 100-103 armour, 150 offhand. */
    public ListTag m_36026_(ListTag list) {
        for (int i = 0; i < 41; i++) {
            ItemStack s = m_8020_(i);
            if (s.m_41619_()) continue;
            CompoundTag t = new CompoundTag();
            t.m_128405_("Slot", (i < 36 ? i : i < 40 ? 100 + i - 36 : 150));
            list.add(s.m_41739_(t));
        }
        return list;
    }

    public void m_36035_(ListTag list) {
        m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            int slot = t.m_128451_("Slot") & 255;
            // Any slot number from 104 up lands in the offhand here, where Minecraft's load skips
            // numbers it does not know.
            m_6836_(slot < 36 ? slot : slot < 104 ? slot - 100 + 36 : 40, ItemStack.m_41712_(t));
        }
    }
}
