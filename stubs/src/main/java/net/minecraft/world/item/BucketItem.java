// Stand-in for Minecraft's BucketItem: an empty bucket takes a water source, a full one pours its fluid where it is aimed.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BucketPickup;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class BucketItem extends Item {
    private final Supplier<? extends Fluid> fluid;

    public BucketItem(Supplier<? extends Fluid> fluid, Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    public Fluid getFluid() { return fluid.get(); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        boolean empty = getFluid() == Fluids.f_76191_;
        BlockHitResult hit = m_41435_(level, player, empty ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE);
        if (hit.m_6662_() != HitResult.Type.BLOCK) return InteractionResultHolder.m_19098_(stack);
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        if (empty) {
            if (!(state.m_60734_() instanceof BucketPickup pickup)) return InteractionResultHolder.m_19100_(stack);
            ItemStack filled = pickup.m_142598_(level, pos, state);
            if (filled.m_41619_()) return InteractionResultHolder.m_19100_(stack);
            return InteractionResultHolder.m_19092_(ItemUtils.m_41813_(stack, player, filled), level.m_5776_());
        }
        BlockPos at = state.m_60795_() ? pos : pos.m_121945_(hit.m_82434_());
        // Every full bucket pours water here, whatever its fluid; Minecraft's pours its own.
        Block water = ForgeRegistries.BLOCKS.getValue(ResourceLocation.fromNamespaceAndPath("minecraft", "water"));
        // Only an air block takes the fluid here; Minecraft also fills replaceable blocks and
        // fluid containers.
        if (water == null || !level.m_8055_(at).m_60795_()) return InteractionResultHolder.m_19100_(stack);
        // No evaporation in ultrawarm dimensions here, unlike Minecraft.
        level.m_7731_(at, water.m_49966_(), 11);
        m_7718_(player, level, at);
        m_142131_(player, level, stack, at);
        ItemStack left = player.m_150110_().f_35937_ ? stack : new ItemStack(Items.f_42446_);
        return InteractionResultHolder.m_19092_(left, level.m_5776_());
    }

    public void m_142131_(Player player, Level level, ItemStack stack, BlockPos pos) {}

    protected void m_7718_(Player player, LevelAccessor level, BlockPos pos) {}
}
