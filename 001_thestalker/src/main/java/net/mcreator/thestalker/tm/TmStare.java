package net.mcreator.thestalker.tm;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * Gated mobs and animals near a player turn toward that player: the head
 * eases toward the player's eyes within a yaw and pitch limit, and the body
 * follows slowly only when the player is beyond the head's reach. Hunting
 * mobs and mobs without AI are left alone.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmStare {

    /**
     * Holds only static handlers and is never instantiated.
     */
    private TmStare() {}

    /** Search range around each player. */
    private static final double RANGE = 30.0;
    /** Largest head turn away from the body. */
    private static final float MAX_YAW = 75f;
    private static final float MAX_PITCH = 40f;
    /** Share of the remaining head turn made per tick. */
    private static final float SPEED = 0.35f;
    /** Share of the turn beyond MAX_YAW the body makes per tick. */
    private static final float BODY_SPEED = 0.12f;

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Rotation is set on the server side only.
        if (event.side != LogicalSide.SERVER) return;
        if (!(event.level instanceof ServerLevel level) || level.m_6907_().isEmpty()) return;
        for (ServerPlayer player : level.m_6907_()) {
            // Skip spectators and dead players.
            if (player.m_5833_() || !player.m_6084_()) continue;
            // The watches filter runs before the Mob check, so only gated mobs and animals get
            // this far.
            for (Entity e : level.m_6249_(player, player.m_20191_().m_82400_(RANGE), TmStare::watches)) {
                if (!(e instanceof Mob mob) || !mob.m_6084_()) continue;
                // Hunting mobs keep their own facing.
                if (TmControl.phaseOf(mob) == TmPhase.HUNT) continue;
                // Mobs without AI stay as they are.
                if (mob.m_21525_()) continue;
                // A mob near two players is turned once per player each tick.
                stare(mob, player);
            }
        }
    }

    /** One stare step. */
    private static void stare(Mob mob, ServerPlayer player) {
        Vec3 eye = new Vec3(mob.m_20185_(), mob.m_20188_(), mob.m_20189_());
        Vec3 to = player.m_146892_();
        double dx = to.f_82479_ - eye.f_82479_;
        double dy = to.f_82480_ - eye.f_82480_;
        double dz = to.f_82481_ - eye.f_82481_;
        double flat = Math.sqrt(dx * dx + dz * dz);
        float wantYaw = (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90f;
        float wantPitch = (float) -(Mth.m_14136_(dy, flat) * (180F / Math.PI));

        float headNow = mob.m_6080_();
        float maxTurn = MAX_YAW;
        // The wrapped difference takes the short way across ±180. The head goal stays within 75°
        // of the body: with the body at 0 and the wanted yaw at 120, the goal is 75.
        float headGoal = mob.m_146908_() + Mth.m_14036_(Mth.m_14177_(wantYaw - mob.m_146908_()), -maxTurn, maxTurn);
        // Eases by 35% of the remainder: 40° left gives a 14° turn this tick.
        float head = headNow + Mth.m_14177_(headGoal - headNow) * SPEED;
        mob.m_5616_(head);
        // Pitch eases by the same share toward the wanted pitch clamped to ±40.
        mob.m_146926_(mob.m_146909_()
                + (Mth.m_14036_(wantPitch, -MAX_PITCH, MAX_PITCH) - mob.m_146909_()) * SPEED);

        // The body turns only when the player is beyond the head's reach,
        // by a small step of the excess.
        float wrap = Mth.m_14177_(wantYaw - mob.m_146908_());
        if (Math.abs(wrap) > MAX_YAW) {
            // Example: wrap 100 gives an excess of 25, and the body turns 3° this tick.
            float over = wrap - Math.copySign(MAX_YAW, wrap);
            float body = mob.m_146908_() + over * BODY_SPEED;
            mob.m_146922_(body);
            mob.m_5618_(body);
        }

        mob.m_21563_().m_24960_(player, MAX_YAW, MAX_PITCH);
    }

    /** Gated mobs and animals watch players. */
    private static boolean watches(Entity entity) {
        if (entity == null) return false;
        return TmMobs.isGated(entity) || TmMobs.isAnimal(entity.m_6095_());
    }

}
