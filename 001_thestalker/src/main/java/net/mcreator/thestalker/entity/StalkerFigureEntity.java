/*
 * Defines the base entity for scripted figures. The animation name is kept in synced entity data,
 * so a value set on the server reaches clients. The GeckoLib controller reads that value on every
 * evaluation and loops it, switching whenever the value changes. The attribute builder is shared
 * with every figure type.
 */
package net.mcreator.thestalker.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A scripted figure of the stalker or the tormentor: no goals of its own, it stands where the
 * scene puts it and loops the animation last set through setAnimation ("undefined" = idle).
 */
public class StalkerFigureEntity extends Monster implements GeoEntity {
	/**
	 * The value is a synced string; every figure subclass shares this one key.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(StalkerFigureEntity.class, EntityDataSerializers.f_135030_);

	/**
	 * The cache is created once per entity and holds GeckoLib's animation state for it.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public StalkerFigureEntity(EntityType<? extends StalkerFigureEntity> type, Level world) {
		super(type, world);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// The value starts as "undefined", which predicate turns into the idle loop until
		// setAnimation gives a name.
		this.f_19804_.m_135372_(ANIMATION, "undefined");
	}

	public void setAnimation(String animation) {
		// Set this on the server; the new value reaches clients through the synced data, and their
		// controllers switch on the next evaluation.
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	/**
	 * TheStalkerModEntities registers this builder for each entity type except STALKER and
	 * TORMENTOR, so changing these values changes every figure.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.3)
				.m_22268_(Attributes.f_22276_, 600.0)
				.m_22268_(Attributes.f_22281_, 7.5)
				.m_22268_(Attributes.f_22277_, 64.0);
	}

	private PlayState predicate(AnimationState<?> event) {
		String animation = this.f_19804_.m_135370_(ANIMATION);
		// For example, "undefined" loops "idle", and "knock" loops "knock"; the name must exist in
		// the entity's animation file.
		return event.setAndContinue(RawAnimation.begin().thenLoop("undefined".equals(animation) ? "idle" : animation));
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// The controller is named "procedure" and blends over 4 ticks when the looped animation
		// changes.
		data.add(new AnimationController<>(this, "procedure", 4, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
