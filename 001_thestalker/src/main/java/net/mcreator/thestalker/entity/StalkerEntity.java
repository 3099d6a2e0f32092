/*
 * Hostile GeckoLib-animated monster that, on the server side each tick, chases its target at a
 * speed chosen by distance, repeats a chase sound, breaks blocks in its way, and vanishes once the
 * nearest player has been out of view long enough. A static per-level registry of positions where
 * players placed blocks lets the block-breaking steps spare those blocks; the nested Forge
 * listener fills it on placement and prunes it on breaks. Texture and animation names travel as
 * synced entity data. Two animation controllers pick a looping movement animation and play
 * one-shot animations requested through animationprocedure.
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

public class StalkerEntity extends Monster implements GeoEntity {

	/**
	 * Registers defaults for both synced keys; the static accessors below are initialised when the
	 * class loads, before any instance runs this, so their later position in the file does not
	 * matter.
	 */
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(TEXTURE, "stalkertextureremastered");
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

	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135030_);

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * One-shot animation request: any value other than "empty" is played once by
	 * procedurePredicate and then reset.
	 */
	public String animationprocedure = "empty";

	/**
	 * Position at the end of the previous server tick, used to detect being stuck.
	 */
	private Vec3 lastPos = Vec3.f_82478_;
	private int stuckTicks = 0;
	/**
	 * Ticks left before the chase sound may play again; it counts down only on ticks that have a
	 * target.
	 */
	private int chaseCooldown = 0;
	/**
	 * Consecutive ticks in which the nearest player within 100 was not both visible and within the
	 * 1600 threshold; left unchanged on ticks with no such player.
	 */
	private int unseenTicks = 0;

	private static final double SPEED_IDLE = 0.35;
	private static final double SPEED_CLOSE = 0.45;
	private static final double SPEED_MID = 0.60;
	private static final double SPEED_FAR = 0.75;

	/**
	 * With this value the chase sound repeats every 47 targeted ticks: it plays at 0 and is set to
	 * 46, then counts down 46 ticks to 0 before it plays again.
	 */
	private static final int CHASE_SOUND_DURATION_TICKS = 46;

	public StalkerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(TheStalkerModEntities.STALKER.get(), world);
	}

	public StalkerEntity(EntityType<StalkerEntity> type, Level world) {
		super(type, world);
		m_274367_(1.0f);
		m_21530_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return EntityDimensions.m_20395_(0.6f, 1.8f);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();

		this.f_21345_.m_25352_(1, new FloatGoal(this));
		// Goals with lower numbers take precedence; the target selector retaliates against
		// attackers first and otherwise picks the nearest player.
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
		this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Player>(this, Player.class, true));
	}

	@Override
	public boolean m_7307_(Entity entity) {
		// Iron golems count as allies; every other entity falls back to the default rule.
		if (entity instanceof IronGolem)
			return true;
		return super.m_7307_(entity);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		this.m_6210_();

		// Everything below runs only on the server side; the client runs just the super tick and
		// m_6210_.
		if (this.m_9236_().m_5776_()) return;

		Player nearestPlayer = this.m_9236_().m_45930_(this, 100.0);

		if (nearestPlayer != null) {
			boolean canSee = this.m_142582_(nearestPlayer);
			double distToPlayer = this.m_20280_(nearestPlayer);

			// Both conditions must hold to reset the counter: a visible player at distance value
			// 2000 still increments it.
			if (canSee && distToPlayer <= 1600.0) {
				unseenTicks = 0;
			} else {
				unseenTicks++;
			}

			// Vanishes after losing sight of the nearest player for too long
			if (unseenTicks > 300) {
				SoundEvent disappearSound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "dissapear"));
				if (disappearSound != null) {
					this.m_9236_().m_5594_(null, this.m_20183_(), disappearSound, SoundSource.HOSTILE, 1.0f, 1.0f);
				}

				if (this.m_9236_() instanceof ServerLevel serverLevel) {
					serverLevel.m_8767_(
							ParticleTypes.f_123762_,
							this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
							20, 0.5, 1.0, 0.5, 0.01
					);
				}

				// The sound and particles come first because the entity is removed here; the
				// return skips chasing and the lastPos update on this last tick.
				this.m_146870_();
				return;
			}
		}

		LivingEntity target = this.m_5448_();

		if (target != null) {
			double dist = this.m_20280_(target);
			double newSpeed;

			// Farther targets get faster movement: a distance value of 250 is not above 400 but is
			// above 100, so 0.60 is used, while 50 gives 0.45.
			if (dist > 400.0)
				newSpeed = SPEED_FAR;
			else if (dist > 100.0)
				newSpeed = SPEED_MID;
			else
				newSpeed = SPEED_CLOSE;

			AttributeInstance speedAttr = this.m_21051_(Attributes.f_22279_);
			// Writes the base value only when it differs, so an unchanged speed is not set again
			// each tick.
			if (speedAttr != null && speedAttr.m_22115_() != newSpeed)
				speedAttr.m_22100_(newSpeed);

			if (this.chaseCooldown <= 0) {
				SoundEvent chaseSound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "chase"));
				if (chaseSound != null) {
					this.m_9236_().m_5594_(null, this.m_20183_(), chaseSound, SoundSource.HOSTILE, 1.5f, 1.0f);
				}
				this.chaseCooldown = CHASE_SOUND_DURATION_TICKS;
			} else {
				this.chaseCooldown--;
			}

			// Counts as stuck only while f_19862_ is set and m_82557_ against last tick's position
			// is below 0.05; after 11 such ticks in a row, breakBlocksAhead runs and the count
			// starts over.
			if (this.f_19862_) {
				if (this.m_20182_().m_82557_(this.lastPos) < 0.05)
					this.stuckTicks++;
				else
					this.stuckTicks = 0;
			} else {
				this.stuckTicks = 0;
			}

			if (this.stuckTicks > 10) {
				breakBlocksAhead();
				this.stuckTicks = 0;
			}
			// Runs on every tick with a target, stuck or not.
			breakSoftBlocksAround();
		} else {
			AttributeInstance speedAttr = this.m_21051_(Attributes.f_22279_);
			if (speedAttr != null && speedAttr.m_22115_() != SPEED_IDLE)
				speedAttr.m_22100_(SPEED_IDLE);
		}

		// Updated after the stuck test, so that test always compares against the previous tick's
		// position.
		this.lastPos = this.m_20182_();
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// After each super step, m_5618_ is set to the value of m_6080_.
		this.m_5618_(this.m_6080_());
	}

	/**
	 * One set of player-placed positions per level; the weak keys let a Level's entry be collected
	 * once nothing else references that Level, and the synchronized wrapper guards creation of
	 * each set.
	 */
	private static final Map<Level, Set<BlockPos>> PLAYER_PLACED_BLOCKS = Collections.synchronizedMap(new WeakHashMap<>());

	@Mod.EventBusSubscriber(modid = "the_stalker", bus = Mod.EventBusSubscriber.Bus.FORGE)
	public static class PlacementListener {
		@SubscribeEvent
		public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
			// Only placements by players in a server-side level are recorded; a level's set is
			// created on first use and stores m_7949_ of the event position.
			if (event.getEntity() instanceof Player) {
				if (event.getLevel() instanceof Level level && !level.m_5776_()) {
					Set<BlockPos> placedSet = PLAYER_PLACED_BLOCKS.computeIfAbsent(level,
							k -> Collections.newSetFromMap(new ConcurrentHashMap<>()));
					placedSet.add(event.getPos().m_7949_());
				}
			}
		}

		/** A broken block is no longer the player's, whatever stands there later. */
		@SubscribeEvent
		public static void onBlockBreak(BlockEvent.BreakEvent event) {
			// Removal runs for every break, whoever causes it, in any level that already has a
			// set.
			Set<BlockPos> placed = event.getLevel() instanceof Level level ? PLAYER_PLACED_BLOCKS.get(level) : null;
			if (placed != null) placed.remove(event.getPos());
		}
	}

	/**
	 * A level with no recorded placements gives false without taking the lock.
	 */
	private boolean placedByPlayer(BlockPos pos) {
		Set<BlockPos> placed = PLAYER_PLACED_BLOCKS.get(this.m_9236_());
		if (placed == null || placed.isEmpty()) return false;
		synchronized (placed) {
			return placed.contains(pos);
		}
	}

	private void breakBlocksAhead() {
		BlockPos pos = this.m_20183_();
		// From block position P facing a direction, it tests P plus one step that way, then the
		// same spot raised by one and by two blocks.
		for (int i = 0; i < 3; i++) {
			BlockPos target = pos.m_121945_(this.m_6350_()).m_6630_(i);
			if (!this.m_9236_().m_8055_(target).m_60795_()) {
				if (!placedByPlayer(target)) {
					// The second argument is true here but false in breakSoftBlocksAround.
					this.m_9236_().m_46961_(target, true);
				}
			}
		}
	}

	private void breakSoftBlocksAround() {
		// Scans the 27 positions from one block out on each side at feet level up to two above;
		// the id test is a substring match, so any description id containing "leaves" or "door"
		// qualifies.
		for (BlockPos pos : BlockPos.m_121940_(
				this.m_20183_().m_7918_(-1, 0, -1),
				this.m_20183_().m_7918_(1, 2, 1))) {
			String id = this.m_9236_().m_8055_(pos).m_60734_().m_7705_();
			boolean soft = id.contains("leaves") || id.contains("door");
			if (soft && !placedByPlayer(pos)) {
				this.m_9236_().m_46961_(pos, false);
			}
		}
	}

	/**
	 * Removes each recorded position whose block box meets the entity box grown by 0.15, breaking
	 * a block there first if m_60795_ reports false; the whole scan holds the set's lock.
	 */
	private void breakPlayerPlacedBlocksTouched() {
		Set<BlockPos> placed = PLAYER_PLACED_BLOCKS.get(this.m_9236_());
		if (placed == null || placed.isEmpty()) return;

		AABB entityBox = this.m_20191_().m_82400_(0.15);

		synchronized (placed) {
			Iterator<BlockPos> it = placed.iterator();
			while (it.hasNext()) {
				BlockPos pos = it.next();
				AABB blockBox = new AABB(pos);
				if (entityBox.m_82381_(blockBox)) {
					if (!this.m_9236_().m_8055_(pos).m_60795_()) {
						this.m_9236_().m_46961_(pos, true);
					}
					it.remove();
				}
			}
		}
	}

	@Override
	protected void m_7355_(BlockPos pos, BlockState blockIn) {
		// Replaces the default step sound; if the name is not registered, no step sound plays.
		SoundEvent stepSound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "footstep"));
		if (stepSound != null) {
			this.m_5496_(stepSound, 1.0f, 1.0f);
		}
	}

	@Override
	public SoundEvent m_7975_(DamageSource damageSource) {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "stalker_hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.generic.death"));
	}

	public static AttributeSupplier.Builder createAttributes() {
		// The default speed is SPEED_IDLE, the same value the tick logic restores whenever there
		// is no target.
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, SPEED_IDLE)
				.m_22268_(Attributes.f_22276_, 600.0)
				.m_22268_(Attributes.f_22281_, 7.5)
				.m_22268_(Attributes.f_22277_, 64.0);
	}

	@Override
	public boolean m_7327_(Entity entity) {
		if (entity instanceof Player player && !this.m_7307_(player)) {
			// Damage is a third of the player's m_21233_ value, so 20 gives about 6.67 per hit;
			// the sound and knockback follow only if the hurt call succeeds.
			float damage = player.m_21233_() / 3.0f;
			boolean hurt = player.m_6469_(this.m_269291_().m_269333_(this), damage);
			if (hurt) {
				this.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12323_, SoundSource.PLAYERS, 1.0f, 1.0f);
				double dx = player.m_20185_() - this.m_20185_();
				double dz = player.m_20189_() - this.m_20189_();
				// Knockback of strength 0.4 along the negated horizontal offset from this entity
				// to the player.
				player.m_147240_(0.4, -dx, -dz);
			}
			return hurt;
		}
		return super.m_7327_(entity);
	}

	/**
	 * Tests the second and third blocks above the entity's block position; a non-empty collision
	 * shape in either counts as a low ceiling.
	 */
	private boolean isUnderLowCeiling() {
		BlockPos pos = this.m_20183_();
		for (int i = 2; i <= 3; i++) {
			BlockPos checkPos = pos.m_6630_(i);
			if (!this.m_9236_().m_8055_(checkPos).m_60812_(this.m_9236_(), checkPos).m_83281_()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Polled by the movement controller: moving under a low ceiling loops tunnelwalk, moving
	 * elsewhere loops run, and standing still loops idle.
	 */
	private PlayState movementPredicate(AnimationState<?> event) {
		if (event.isMoving()) {
			if (isUnderLowCeiling()) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("tunnelwalk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
		}
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	private PlayState procedurePredicate(AnimationState<?> event) {
		// Resets the request after starting it, so the next poll does not restart the same
		// animation.
		if (!this.animationprocedure.equals("empty")) {
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			this.animationprocedure = "empty";
		}
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers use a transition length of 4 and run side by side, one for movement and
		// one for requested one-shots.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	public static void init() {
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}
}
