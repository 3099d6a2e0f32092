/*
 * A hostile monster with GeckoLib animations that, on the server only, sets its speed from its
 * distance to its target and plays a chase sound at intervals. It breaks blocks when it is stuck
 * and breaks certain soft blocks around it. It removes itself with sound and smoke once the
 * nearest player within 100 blocks has been out of sight or beyond 40 blocks for more than 300
 * ticks in a row. A nested Forge listener records, per level, where players place blocks in a
 * shared static map and drops positions that are broken. Each targeting tick then breaks any
 * recorded block the monster's box touches and removes it from the set. Two controllers drive
 * animation: one picks tunnelwalk, run or idle from movement and headroom, and one plays a single
 * requested clip.
 */
package net.mcreator.thestalker.entity;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TormentorEntity extends Monster implements GeoEntity {

    // ===== TRACKING MAP =====
    private static final Map<Level, Set<BlockPos>> PLAYER_PLACED_BLOCKS_TORMENTOR =
            Collections.synchronizedMap(new WeakHashMap<>());

    // Sincronizacion entre cliente/servidor
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(TormentorEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Like TEXTURE, this is a synced string registered on this class, and its default is set in
     * m_8097_.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(TormentorEntity.class, EntityDataSerializers.f_135030_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * A one-shot animation request, where "empty" means none; procedurePredicate plays it once and
     * then resets it to "empty".
     */
    public String animationprocedure = "empty";
    /**
     * The position at the end of the previous tick, used to tell whether the entity actually moved
     * while the flag checked in the stuck test is set.
     */
    private Vec3 lastPos = Vec3.f_82478_;
    /**
     * Counts consecutive stuck ticks and returns to 0 on any movement, when the flag is clear, or
     * after blocks are broken.
     */
    private int stuckTicks = 0;

    // Velocidades según la distancia al objetivo
    private static final double SPEED_IDLE = 0.35;
    /**
     * The three chase speeds step up with distance: up to 10 blocks, over 10, and over 20.
     */
    private static final double SPEED_CLOSE = 0.45;
    private static final double SPEED_MID = 0.60;
    private static final double SPEED_FAR = 0.75;
    /**
     * It only counts down while there is a target, so it keeps its value while the monster is
     * idle.
     */
    private int chaseCooldown = 0; // temporizador para el sonido de persecución

    /**
     * Consecutive ticks with the nearest player unseen or far away; any sighting within 40 blocks
     * sets it back to 0.
     */
    private int unseenTicks = 0;


    // Duración aproximada del sonido "chase"
    private static final int CHASE_SOUND_DURATION_TICKS = 46; // 2.3 s = 46 ticks

    // ================== CONSTRUCTOR ==================
    public TormentorEntity(PlayMessages.SpawnEntity packet, Level world) {
        // Delegates to the main constructor with the registered entity type, so both paths build
        // the same entity.
        this(TheStalkerModEntities.TORMENTOR.get(), world);
    }

    public TormentorEntity(EntityType<TormentorEntity> type, Level world) {
        super(type, world);
        m_274367_(1.0F);
        m_21530_();
    }

    // ================== DATA ==================
    @Override
    protected void m_8097_() {
        super.m_8097_();
        // These are the starting values of the two synced strings before anything sets them.
        this.f_19804_.m_135372_(TEXTURE, "texture");
        this.f_19804_.m_135372_(ANIMATION, "undefined");
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Returns the same 0.6 by 1.8 box for every pose.
        return EntityDimensions.m_20395_(0.6F, 1.8F);
    }

    // ================== AI / GOALS ==================
    @Override
    protected void m_8099_() {
        super.m_8099_();

        // Lower numbers take precedence, so floating and melee attack run ahead of strolling and
        // looking around.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        // The true argument makes player targeting require line of sight.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean m_7307_(Entity entity) {
        // Iron golems count as matches here, and every other entity defers to the parent check.
        if (entity instanceof IronGolem) return true;
        return super.m_7307_(entity);
    }

    // ================== TICK / MOVIMIENTO ==================
    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_6210_();

        // Client copies stop after the parent update, so despawning, speed changes, sounds and
        // block breaking happen only on the server.
        if (this.m_9236_().m_5776_()) return;

        // If no player is within 100 blocks, unseenTicks is neither raised nor reset and keeps its
        // value.
        Player nearestPlayer = this.m_9236_().m_45930_(this, 100);
        if (nearestPlayer != null) {
            boolean canSee = this.m_142582_(nearestPlayer);
            double distToNearest = this.m_20280_(nearestPlayer);

            // Both sides are squared: 40 * 40 = 1600, so a player 41 blocks away (1681) counts as
            // unseen even if visible.
            if (!canSee || distToNearest > 40 * 40) {
                unseenTicks++;
            } else {
                unseenTicks = 0; // si lo ve, reinicia
            }

            // More than 300 means 301 consecutive counted ticks are needed before the monster
            // vanishes.
            if (unseenTicks > 300) { // 300 ticks ≈ 15 segundos
                // The sound is looked up in the registry each time and skipped if it is not
                // registered.
                SoundEvent disappearSound = ForgeRegistries.SOUND_EVENTS.getValue(
                        ResourceLocation.fromNamespaceAndPath("the_stalker", "dissapear")
                );
                if (disappearSound != null) {
                    this.m_9236_().m_5594_(null, this.m_20183_(), disappearSound, SoundSource.HOSTILE, 1f, 1f);
                }

                // Partículas de humo al desaparecer
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123762_,
                            this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                            20, // cantidad
                            0.5, 1.0, 0.5, // área de dispersión
                            0.01 // velocidad
                    );
                }

                // The return skips chase logic and the lastPos update for this final tick.
                this.m_146870_();
                return;
            }
        }


        LivingEntity target = this.m_5448_();
        if (target != null) {
            double dist = this.m_20280_(target);
            double newSpeed;

            // The distance is squared: a target 15 blocks away gives 225, which is over 100 but
            // not over 400, so the speed is SPEED_MID (0.60).
            if (dist > 20 * 20) newSpeed = SPEED_FAR;
            else if (dist > 10 * 10) newSpeed = SPEED_MID;
            else newSpeed = SPEED_CLOSE;

            AttributeInstance speedAttr = this.m_21051_(Attributes.f_22279_);
            // The value is only written when it differs, so a steady distance band does not
            // rewrite the attribute every tick.
            if (speedAttr != null && speedAttr.m_22115_() != newSpeed) {
                speedAttr.m_22100_(newSpeed);
            }

            // The sound plays at 0 and the cooldown is set to 46, then it counts down one per
            // tick, so replays come every 47 targeting ticks.
            if (chaseCooldown <= 0) {
                SoundEvent chaseSound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "chase"));
                if (chaseSound != null) this.m_9236_().m_5594_(null, this.m_20183_(), chaseSound, SoundSource.HOSTILE, 1.5f, 1f);
                chaseCooldown = CHASE_SOUND_DURATION_TICKS;
            } else {
                chaseCooldown--;
            }

            // Si está atascado, romper bloques frente a él
            if (this.f_19862_) {
                // The test only counts as stuck if the flag is set and the position barely changed
                // since the last tick, under the 0.05 threshold.
                if (this.m_20182_().m_82557_(lastPos) < 0.05) stuckTicks++;
                else stuckTicks = 0;
            } else {
                stuckTicks = 0;
            }

            // On the 11th consecutive stuck tick, the column ahead is broken and the count starts
            // over.
            if (stuckTicks > 10) {
                breakBlocksAhead();
                stuckTicks = 0;
            }

            // Both sweeps run on every tick that has a target, whether or not the monster is
            // stuck.
            breakSoftBlocksAround();
            breakPlayerPlacedBlocksTouched();
        } else {
            // Sin objetivo, velocidad base
            AttributeInstance speedAttr = this.m_21051_(Attributes.f_22279_);
            if (speedAttr != null && speedAttr.m_22115_() != SPEED_IDLE) {
                speedAttr.m_22100_(SPEED_IDLE);
            }
        }

        // This is recorded after all checks, so the next tick's stuck test compares against this
        // tick's final position.
        lastPos = this.m_20182_();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        this.m_5618_(this.m_6080_());
    }

    private void breakBlocksAhead() {
        BlockPos pos = this.m_20183_();
        // Checks three blocks, from foot level to two above, one step in the facing direction, and
        // breaks any that are not empty. It passes true here, where breakSoftBlocksAround passes
        // false.
        for (int i = 0; i < 3; i++) {
            BlockPos target = pos.m_121945_(this.m_6350_()).m_6630_(i);
            if (!this.m_9236_().m_8055_(target).m_60795_()) this.m_9236_().m_46961_(target, true);
        }
    }

    private void breakSoftBlocksAround() {
        // This covers a 3 by 3 by 3 box of 27 positions: x and z from -1 to 1, and y from 0 to 2
        // above the feet. Matching is by substring of the description id, so any id containing
        // "door" or "glass" matches, including longer ids.
        for (BlockPos pos : BlockPos.m_121940_(this.m_20183_().m_7918_(-1, 0, -1), this.m_20183_().m_7918_(1, 2, 1))) {
            String id = this.m_9236_().m_8055_(pos).m_60734_().m_7705_();
            if (id.contains("leaves") || id.contains("glass") || id.contains("door")) this.m_9236_().m_46961_(pos, false);
        }
    }

    private void breakPlayerPlacedBlocksTouched() {
        Set<BlockPos> placed = PLAYER_PLACED_BLOCKS_TORMENTOR.get(this.m_9236_());
        // The method does nothing if no player has placed a block in this level, or if every
        // recorded block is already gone.
        if (placed == null || placed.isEmpty()) return;
        // The box is inflated by 0.15, so blocks directly adjacent to the monster count as
        // touched, not only overlapping ones.
        AABB entityBox = this.m_20191_().m_82400_(0.15);
        // The lock is held for the whole walk, and entries are removed through the iterator rather
        // than the set.
        synchronized (placed) {
            Iterator<BlockPos> it = placed.iterator();
            while (it.hasNext()) {
                BlockPos pos = it.next();
                AABB blockBox = new AABB(pos);
                if (entityBox.m_82381_(blockBox)) {
                    if (!this.m_9236_().m_8055_(pos).m_60795_()) this.m_9236_().m_46961_(pos, true);
                    // The entry is dropped even if the position was already empty, so each
                    // recorded block is handled at most once.
                    it.remove();
                }
            }
        }
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        SoundEvent stepSound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "footstep"));
        // Replaces the default step sound with the mod's footstep and plays nothing if it is not
        // registered.
        if (stepSound != null) this.m_5496_(stepSound, 1.0f, 1.0f);
    }

    // ================== SONIDOS ==================
    @Override
    public SoundEvent m_7975_(DamageSource ds) {
        // May return null when the "stalker_hurt" sound is not registered.
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "stalker_hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.generic.death"));
    }

    // ================== ATRIBUTOS / ATAQUE ==================
    public static AttributeSupplier.Builder createAttributes() {
        // Speed starts at SPEED_IDLE, so the idle branch of the tick finds nothing to change at
        // spawn. The other three attributes get 600, 7.5 and 64.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, SPEED_IDLE)   // velocidad base
                .m_22268_(Attributes.f_22276_, 600.0D)
                .m_22268_(Attributes.f_22281_, 7.5D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Against a player this check does not match, damage is one third of the value from
        // m_21233_: for example 20 gives about 6.67. Sound and the push follow only if the hit
        // landed.
        if (target instanceof Player player && !this.m_7307_(player)) {
            float bite = player.m_21233_() / 3.0F;
            boolean hit = player.m_6469_(this.m_269291_().m_269333_(this), bite);
            if (hit) {
                this.m_9236_().m_5594_(null, player.m_20183_(),
                        SoundEvents.f_12323_, SoundSource.PLAYERS, 1.0F, 1.0F);
                double dx = player.m_20185_() - this.m_20185_();
                double dz = player.m_20189_() - this.m_20189_();
                // Passes the horizontal offset from the monster to the player, negated, with a
                // strength of 0.4.
                player.m_147240_(0.4, -dx, -dz);
            }
            return hit;
        }
        // Any target that is not a player uses the parent attack.
        return super.m_7327_(target);
    }

    // ================== ANIMACIONES ==================
    private boolean isUnderLowCeiling() {
        BlockPos pos = this.m_20183_();
        // Checks the blocks two and three above the feet; a non-empty collision shape at either
        // one means low headroom.
        for (int i = 2; i <= 3; i++) {
            BlockPos checkPos = pos.m_6630_(i);
            if (!this.m_9236_().m_8055_(checkPos).m_60812_(this.m_9236_(), checkPos).m_83281_()) {
                return true; // hay obstáculo sobre su cabeza
            }
        }
        return false;
    }


    // Controlador: "tunnelwalk" bajo techo bajo, "run" en campo abierto, "idle" si está quieto
    private PlayState movementPredicate(AnimationState<?> event) {
        // The headroom check runs only while moving, so a still monster plays idle even in a
        // tunnel.
        if (event.isMoving()) {
            if (isUnderLowCeiling()) {
                // Andar bajo techo bajo
                return event.setAndContinue(RawAnimation.begin().thenLoop("tunnelwalk"));
            } else {
                // Correr en campo abierto
                return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
            }
        }
        // Estado de reposo
        return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
    }



    private PlayState procedurePredicate(AnimationState<?> event) {
        // The request is cleared as soon as it is handed to the controller, so each request plays
        // once and does not repeat while the field stays unchanged.
        if (!animationprocedure.equals("empty")) {
            event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
            animationprocedure = "empty";
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Both controllers use a 4-tick transition and run side by side, so a procedure clip plays
        // on its own controller alongside the movement loop.
        data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
        data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public static void init() {}

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet, which pairs with the constructor taking
        // PlayMessages.SpawnEntity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // ================== EVENT LISTENER ==================
    @Mod.EventBusSubscriber(modid = "the_stalker", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class TormentorPlacementListener {
        @SubscribeEvent
        public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
            // Placements by non-players and on client levels are ignored, so only server-side
            // player blocks are recorded.
            if (!(event.getEntity() instanceof Player)) return;
            if (!(event.getLevel() instanceof Level level) || level.m_5776_()) return;
            // The first player placement in a level creates that level's concurrent set.
            Set<BlockPos> placedSet = PLAYER_PLACED_BLOCKS_TORMENTOR.computeIfAbsent(level,
                    k -> Collections.newSetFromMap(new ConcurrentHashMap<>()));
            // Stores the position returned by m_7949_, the same form that onBlockBreak removes by
            // equality.
            placedSet.add(event.getPos().m_7949_());
        }

        /** A broken block is no longer the player's, whatever stands there later. */
        @SubscribeEvent
        public static void onBlockBreak(BlockEvent.BreakEvent event) {
            // An accessor that is not a Level, or a level with no recorded placements, leaves the
            // map untouched.
            Set<BlockPos> placed = event.getLevel() instanceof Level level ? PLAYER_PLACED_BLOCKS_TORMENTOR.get(level) : null;
            if (placed != null) placed.remove(event.getPos());
        }
    }
}
