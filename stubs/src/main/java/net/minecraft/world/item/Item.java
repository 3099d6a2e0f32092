// Stand-in for Minecraft's Item: stack size, rarity, remainder, food value; use and useOn hooks; eye ray for buckets.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize, maxDamage, nutrition;
    private final Rarity rarity;

    public Item(Properties p) {
        maxStackSize = p.maxStackSize;
        maxDamage = p.maxDamage;
        nutrition = p.nutrition;
        rarity = p.rarity;
    }

    @Override
    public Item m_5456_() { return this; }
    public int m_41459_() { return maxStackSize; }
    public int m_41462_() { return maxDamage; }
    public boolean m_41472_() { return nutrition > 0; }
    public int m_8105_(ItemStack stack) { return nutrition > 0 ? 32 : 0; }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    /** Food starts being eaten; anything else does nothing. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!m_41472_() || !player.m_36391_(false)) return InteractionResultHolder.m_19098_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    /** Eating done: food is added and one item used up. */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity who) {
        if (nutrition > 0 && who instanceof Player p) {
            // Saturation is a fixed 0.6 for every food here, where vanilla uses each food's own
            // modifier (0.3 for an apple, 0.8 for cooked beef).
            p.m_36324_().m_38707_(nutrition, 0.6f);
            if (!p.m_150110_().f_35937_) stack.m_41774_(1);
        }
        return stack;
    }

    /** The block the player looks at within 5 blocks (through fluids unless asked). */
    protected static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(5.0));
        return level.m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE, fluid, player));
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? super.toString() : id.m_135815_();
    }

    public static class Properties {
        int maxStackSize = 64, maxDamage, nutrition;
        Rarity rarity = Rarity.COMMON;
        /**
         * Set by m_41495_ but never read by the Item constructor, so no item keeps a remainder;
         * vanilla stores it on the item.
         */
        Item remainder;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }
        public Properties m_41497_(Rarity r) { rarity = r; return this; }
        public Properties m_41495_(Item item) { remainder = item; return this; }
        public Properties m_41503_(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
        Properties food(int n) { nutrition = n; return this; }
    }
}
