package net.mcreator.thestalker.item;

import net.mcreator.thestalker.init.TheStalkerModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BucketPickup;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class CopperBucketItem extends BucketItem {
    private final boolean filled;

    /**
     * One class serves both the empty and the water variant, chosen by filled.
     */
    public CopperBucketItem(boolean filled, Item.Properties properties) {
        // usar un supplier lazy para el Fluid
        super(() -> filled ? Fluids.f_76193_ : Fluids.f_76191_, properties);
        this.filled = filled;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (filled) {
            // Balde con agua: se vacía con el comportamiento vanilla y se devuelve un balde de cobre vacío
            InteractionResultHolder<ItemStack> done = super.m_7203_(level, player, hand);
            ItemStack after = done.m_19095_();
            // Only a result matching Items.f_42446_ is swapped for COPPER_BUCKET, and its count is
            // kept. Any other result, including failure, is returned as it is.
            if (after != null && after.m_150930_(Items.f_42446_)) {
                // convertir el balde vacío resultante en balde de cobre vacío
                ItemStack result = new ItemStack(TheStalkerModItems.COPPER_BUCKET.get(), after.m_41613_());
                return InteractionResultHolder.m_19092_(result, level.m_5776_());
            }
            return done;
        } else {
            // Si el jugador tiene vacío: intentar recoger un source con la trace y reemplazar por cobre_water_bucket
            BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);
            if (hit.m_6662_() == HitResult.Type.BLOCK) {
                BlockPos pos = hit.m_82425_();
                // comprobar que el bloque sea fuente de agua y que el jugador pueda interactuar
                if (level.m_7966_(player, pos) && player.m_36204_(pos, hit.m_82434_(), player.m_21120_(hand))) {
                    BlockState state = level.m_8055_(pos);
                    // Only sources of Fluids.f_76193_ are taken. Other fluids fall through to
                    // super.
                    if (state.m_60819_().m_76170_() && state.m_60819_().m_192917_(Fluids.f_76193_)) {
                        if (state.m_60734_() instanceof BucketPickup pickup) {
                            ItemStack pulled = pickup.m_142598_(level, pos, state);
                            // An empty pulled stack means the block gave nothing. Then no stat,
                            // sound or game event fires.
                            if (!pulled.m_41619_()) {
                                player.m_36246_(Stats.f_12982_.m_12902_(this));
                                player.m_5496_(SoundEvents.f_11781_, 1.0F, 1.0F);
                                level.m_142346_(player, GameEvent.f_157816_, pos);
                                // reemplaza la mano y devuelve cobre_water_bucket
                                ItemStack holding = player.m_21120_(hand);
                                ItemStack result = ItemUtils.m_41813_(holding, player, new ItemStack(TheStalkerModItems.COPPER_WATER_BUCKET.get()));
                                return InteractionResultHolder.m_19092_(result, level.m_5776_());
                            }
                        }
                    }
                }
            }
            // si nada funcionó, usar comportamiento vanilla
            return super.m_7203_(level, player, hand);
        }
    }

    /**
     * This adds nothing and only delegates.
     */
    @Override
    public void m_142131_(Player player, Level level, ItemStack stack, BlockPos pos) {
        // sin emisión especial para cobre
        super.m_142131_(player, level, stack, pos);
    }

    // Sonido al vaciar el balde
    @Override
    public void m_7718_(Player player, LevelAccessor world, BlockPos pos) {
        // The emptying sound is always f_11778_ in BLOCKS, at volume and pitch 1, whatever was
        // poured.
        world.m_5594_(
                player,               // el jugador que vacía
                pos,               // posición donde se ejecuta
                SoundEvents.f_11778_,
                SoundSource.BLOCKS,
                1.0F,
                1.0F
        );
    }
}
