// Stand-in for Minecraft's SpawnEggItem: used on a block, spawns its type above the clicked face (as SPAWN_EGG).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;

public class SpawnEggItem extends Item {
    private final EntityType<?> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> type, int background, int highlight, Properties properties) {
        super(properties);
        this.defaultType = type;
    }

    /**
     * The tag is ignored, so the egg always spawns its own type; vanilla reads an entity id from
     * the stack's EntityTag.
     */
    public EntityType<?> m_43228_(CompoundTag tag) { return defaultType; }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        if (!(ctx.m_43725_() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        BlockPos pos = ctx.m_8083_();
        if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) pos = pos.m_121945_(ctx.m_43719_());
        if (m_43228_(ctx.m_43722_().m_41783_()).m_262496_(level, pos, MobSpawnType.SPAWN_EGG) != null
                && (ctx.m_43723_() == null || !ctx.m_43723_().m_150110_().f_35937_))
            ctx.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
