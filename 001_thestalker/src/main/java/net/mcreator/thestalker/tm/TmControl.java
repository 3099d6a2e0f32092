package net.mcreator.thestalker.tm;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDestroyBlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Фазы мобов: кто может целиться в игрока, бить его и ломать блоки.
 *
 * Текущая фаза лежит в NBT самого моба и читается везде через phaseOf.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmControl {

    /**
     * The phase is stored as its ordinal, so reordering the TmPhase constants changes the meaning
     * of phases already saved in mobs.
     */
    private static final String KEY_PHASE = "tm_phase";

    /** сколько здоровья оставляем игроку, когда удар не должен его убить */
    public static final float FLOOR_HEALTH = 2.0f;

    private TmControl() {
    }

    // ---------------------------------------------------------------- фаза

    public static TmPhase phaseOf(Entity entity) {
        // A null entity yields FREE. With no stored phase, gated mobs get OBSERVE and all others
        // FREE.
        if (entity == null) return TmPhase.FREE;
        CompoundTag tag = entity.getPersistentData();
        if (tag.m_128441_(KEY_PHASE)) {
            return TmPhase.byOrdinal(tag.m_128451_(KEY_PHASE));
        }
        /*
         * без сохранённой фазы подконтрольные мобы начинают с наблюдения.
         */
        return TmMobs.isGated(entity) ? TmPhase.OBSERVE : TmPhase.FREE;
    }

    public static void setPhase(Entity entity, TmPhase phase) {
        if (entity == null || phase == null) return;
        entity.getPersistentData().m_128405_(KEY_PHASE, phase.ordinal());

        /*
         * наблюдающий моб сразу бросает текущую цель.
         */
        if (phase == TmPhase.OBSERVE && entity instanceof Mob mob) {
            // Dropping the target here pairs with onChangeTarget, which keeps an observing mob
            // from picking a player again.
            mob.m_6710_(null);
        }
    }

    public static void clearPhase(Entity entity) {
        if (entity == null) return;
        entity.getPersistentData().m_128473_(KEY_PHASE);
    }

    // ------------------------------------------------------- отводим глаза

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        // The client side is skipped, and only targets that are players are blocked.
        if (event.getEntity() == null || event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getNewTarget() instanceof Player)) return;

        if (phaseOf(event.getEntity()) == TmPhase.OBSERVE) {
            event.setCanceled(true);
        }
    }

    // --------------------------------------------------- урон по игроку

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_()) return;
        Entity source = event.getSource().m_7639_();
        // If the first lookup gives no entity, the second is tried. Damage with neither passes
        // unchanged.
        if (source == null) source = event.getSource().m_7640_();
        if (source == null) return;

        TmPhase phase = phaseOf(source);
        if (phase == TmPhase.OBSERVE) {
            event.setCanceled(true);
            return;
        }

        /*
         * в STALK, а у наших мобов и в любой фазе, кроме HUNT, удар не добивает игрока.
         */
        boolean underControl = source instanceof Mob mob && TmMobs.isOwn(mob);
        // && binds tighter than ||. STALK caps damage from any source, other phases cap it only
        // from our own mobs, and HUNT never caps.
        if (phase == TmPhase.STALK || underControl && phase != TmPhase.HUNT) {
            // Damage is capped to leave FLOOR_HEALTH. At 10 health a hit of 12 becomes 8, leaving
            // 2; at 2 health or less the hit becomes 0.
            float floor = player.m_21223_() - FLOOR_HEALTH;
            if (floor <= 0) {
                event.setAmount(0f);
            } else if (event.getAmount() > floor) {
                event.setAmount(floor);
            }
        }
    }

    // ---------------------------------------------- ломать блоки по фазе

    @SubscribeEvent
    public static void onGriefing(EntityMobGriefingEvent event) {
        Entity entity = event.getEntity();
        if (entity == null || entity.m_9236_().m_5776_()) return;
        if (!(entity instanceof Mob)) return;
        if (mayBreak(entity)) return;

        // DENY applies to mobs only; other entities keep the default result.
        event.setResult(Event.Result.DENY);
    }

    @SubscribeEvent
    public static void onDestroyBlock(LivingDestroyBlockEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity == null || entity.m_9236_().m_5776_()) return;
        if (entity instanceof Player) return; // игроков не трогаем
        if (mayBreak(entity)) return;

        event.setCanceled(true);
    }

    /**
     * Разрешает мобу ломать блоки независимо от фазы.
     */
    public static void allowDigging(Entity entity) {
        if (entity == null) return;
        // Nothing in this class clears the flag. Once set, it overrides the phase until the tag is
        // removed.
        entity.getPersistentData().m_128379_(TAG_DIG, true);
    }

    private static final String TAG_DIG = "tm_dig";

    private static boolean mayBreak(Entity entity) {
        // Checked in order: HUNT may always break, then the dig flag, then FREE only for our own
        // mobs. OBSERVE and STALK without the flag may not.
        TmPhase phase = phaseOf(entity);
        if (phase == TmPhase.HUNT) return true;
        if (entity.getPersistentData().m_128471_(TAG_DIG)) return true;
        // в свободной фазе ломать можно только нашим мобам
        return phase == TmPhase.FREE && TmMobs.isOwn(entity);
    }
}
