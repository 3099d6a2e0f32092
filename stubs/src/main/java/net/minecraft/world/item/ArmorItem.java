// Stand-in for Minecraft's ArmorItem: armour for one slot; using it puts it on when that slot is free.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    private final Type type;

    public ArmorItem(Type type, Properties properties) {
        super(properties);
        this.type = type;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        int slot = type.ordinal() == 0 ? 3 : type.ordinal() == 1 ? 2 : type.ordinal() == 2 ? 1 : 0;
        // An occupied slot fails here; Minecraft swaps the worn piece into the hand.
        if (!player.m_150109_().f_35975_.get(slot).m_41619_()) return InteractionResultHolder.m_19100_(stack);
        player.m_150109_().f_35975_.set(slot, stack.m_41777_());
        stack.m_41764_(0);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    public enum Type {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS;
    }
}
