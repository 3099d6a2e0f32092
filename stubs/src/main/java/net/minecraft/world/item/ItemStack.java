// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag; saved as {id, Count, tag}.
package net.minecraft.world.item;

import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    public static final ItemStack EMPTY = f_41583_;
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag t) {
        ResourceLocation id = ResourceLocation.m_135820_(t.m_128461_("id"));
        Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
        if (item == null) return f_41583_;
        ItemStack s = new ItemStack(item, t.m_128451_("Count"));
        if (t.m_128441_("tag")) s.tag = t.m_128469_("tag").m_6426_();
        return s;
    }

    public CompoundTag m_41739_(CompoundTag t) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        t.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        t.m_128405_("Count", count);
        if (tag != null) t.m_128365_("tag", tag.m_6426_());
        return t;
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
    public boolean isEmpty() { return m_41619_(); }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public Item getItem() { return m_41720_(); }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int n) { count = n; }
    public void m_41774_(int n) { count -= n; }
    public void m_41769_(int n) { count += n; }
    public int m_41741_() { return m_41720_().m_41459_(); }
    public boolean m_150930_(Item i) { return m_41720_() == i; }
    public boolean is(Item i) { return m_150930_(i); }

    /** Item tags are decided by the block side for block items (logs and the like). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean m_204117_(TagKey<Item> t) {
        // Only a BlockItem can match, and the item tag is looked up as a block tag of the same
        // name on the block's default state; vanilla checks the item's own tags, so an item such
        // as coal can match an item tag there but never here.
        return m_41720_() instanceof BlockItem bi && bi.m_40614_().m_49966_().m_204336_(TagKey.m_203882_((net.minecraft.resources.ResourceKey) t.registry(), t.f_203868_()));
    }

    public boolean m_41782_() { return tag != null && !m_41619_(); }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, count);
        if (tag != null) s.tag = tag.m_6426_();
        return s;
    }
    public ItemStack copy() { return m_41777_(); }
    public ItemStack m_255036_(int n) {
        ItemStack s = m_41777_();
        if (!s.m_41619_()) s.m_41764_(n);
        return s;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(a.tag, b.tag);
    }

    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }

    /** Adds damage; a stack past its durability breaks (the callback runs, the stack empties). Creative players take none. */
    public <T extends LivingEntity> void m_41622_(int amount, T who, Consumer<T> onBroken) {
        int max = m_41720_().m_41462_();
        // Unlike vanilla, neither an Unbreakable tag nor the Unbreaking enchantment prevents or
        // reduces the damage.
        if (max <= 0 || who instanceof Player p && p.m_150110_().f_35937_) return;
        int d = m_41773_() + amount;
        m_41784_().m_128405_("Damage", d);
        if (d >= max) {
            onBroken.accept(who);
            m_41774_(1);
            tag.m_128473_("Damage");
        }
    }

    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
