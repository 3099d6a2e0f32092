/*
 * Declares every entity type of the mod in one deferred register. STALKER and TORMENTOR have their
 * own entity classes and attributes. The other types are figures that share StalkerFigureEntity's
 * attributes. Mod-bus events run StalkerEntity.init and TormentorEntity.init after setup, and put
 * attributes on every registered type.
 */
package net.mcreator.thestalker.init;

import net.mcreator.thestalker.entity.StalkerEntity;
import net.mcreator.thestalker.entity.StalkerFigureEntity;
import net.mcreator.thestalker.entity.StalkerWatchingEntity;
import net.mcreator.thestalker.entity.StalkerWindowEntity;
import net.mcreator.thestalker.entity.TormentorDoorEntity;
import net.mcreator.thestalker.entity.TormentorEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Being subscribed to the mod bus makes init and registerAttributes run without explicit
 * registration.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TheStalkerModEntities {
	/**
	 * REGISTRY must stay the first field, because every later static initializer calls register on
	 * it.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "the_stalker");
	/**
	 * The custom client factory builds client-side stalkers through the same constructor.
	 */
	public static final RegistryObject<EntityType<StalkerEntity>> STALKER = register("stalker",
			EntityType.Builder.<StalkerEntity>m_20704_(StalkerEntity::new, MobCategory.MONSTER).setCustomClientFactory(StalkerEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerFigureEntity>> STALKER_JUMPSCARE = figure("stalker_jumpscare");
	/**
	 * Uses its own subclass, so its spawn runs NoMoreThanOneProcedure.
	 */
	public static final RegistryObject<EntityType<StalkerWatchingEntity>> STALKER_WATCHING = register("stalker_watching",
			EntityType.Builder.<StalkerWatchingEntity>m_20704_(StalkerWatchingEntity::new, MobCategory.MONSTER).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerFigureEntity>> STALKER_BEHIND = figure("stalker_behind");
	public static final RegistryObject<EntityType<StalkerFigureEntity>> STALKER_DOOR = figure("stalker_door");
	public static final RegistryObject<EntityType<StalkerFigureEntity>> STALKER_ANIMAL = figure("stalker_animal");
	public static final RegistryObject<EntityType<StalkerFigureEntity>> STALKER_BED_WATCH = figure("stalker_bed_watch");
	public static final RegistryObject<EntityType<StalkerFigureEntity>> STALKER_KNOCKING_DOOR = figure("stalker_knocking_door");
	public static final RegistryObject<EntityType<StalkerFigureEntity>> STALKER_WALL = figure("stalker_wall");
	public static final RegistryObject<EntityType<StalkerFigureEntity>> STALKER_JUMPSCARE_KILL = figure("stalker_jumpscare_kill");
	/**
	 * Uses its own subclass, though that subclass adds nothing beyond the figure base class.
	 */
	public static final RegistryObject<EntityType<StalkerWindowEntity>> STALKER_WINDOW = register("stalker_window",
			EntityType.Builder.<StalkerWindowEntity>m_20704_(StalkerWindowEntity::new, MobCategory.MONSTER).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerFigureEntity>> STALKER_WINDOW_BREAK = figure("stalker_window_break");
	public static final RegistryObject<EntityType<StalkerFigureEntity>> STALKER_WATCHING_2 = figure("stalker_watching_2");
	public static final RegistryObject<EntityType<StalkerFigureEntity>> TORMENTOR_CAMERA = figure("tormentor_camera");
	public static final RegistryObject<EntityType<StalkerFigureEntity>> STALKER_CAMERA = figure("stalker_camera");
	/**
	 * Uses its own subclass, whose constructor calls setFrozen(true).
	 */
	public static final RegistryObject<EntityType<TormentorDoorEntity>> TORMENTOR_DOOR = register("tormentor_door",
			EntityType.Builder.<TormentorDoorEntity>m_20704_(TormentorDoorEntity::new, MobCategory.MONSTER).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkerFigureEntity>> TORMENTOR_JUMPSCARE_WALL_ENTITY = figure("tormentor_jumpscare_wall_entity");
	public static final RegistryObject<EntityType<TormentorEntity>> TORMENTOR = register("tormentor",
			EntityType.Builder.<TormentorEntity>m_20704_(TormentorEntity::new, MobCategory.MONSTER).setCustomClientFactory(TormentorEntity::new).m_20699_(0.6f, 1.8f));

	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		// The builder is captured now and built only when the registry event calls the supplier;
		// the registry name is passed to the build call.
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	private static RegistryObject<EntityType<StalkerFigureEntity>> figure(String registryname) {
		// Creates a plain StalkerFigureEntity type with the same builder settings as the other
		// figures.
		return register(registryname, EntityType.Builder.<StalkerFigureEntity>m_20704_(StalkerFigureEntity::new, MobCategory.MONSTER).m_20699_(0.6f, 1.8f));
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// enqueueWork runs both init calls on the main thread after common setup, not on a
		// parallel loading thread.
		event.enqueueWork(() -> {
			StalkerEntity.init();
			TormentorEntity.init();
		});
	}

	@SuppressWarnings("unchecked")
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		event.put(STALKER.get(), StalkerEntity.createAttributes().m_22265_());
		event.put(TORMENTOR.get(), TormentorEntity.createAttributes().m_22265_());
		// Of the 18 registered types, the 16 that are not STALKER or TORMENTOR get the figure
		// attributes, subclasses included. A new type that is not a LivingEntity would fail this
		// cast. A new living type needing other attributes must be excluded here.
		for (RegistryObject<EntityType<?>> type : REGISTRY.getEntries()) {
			if (type.get() != STALKER.get() && type.get() != TORMENTOR.get())
				event.put((EntityType<? extends LivingEntity>) type.get(), StalkerFigureEntity.createAttributes().m_22265_());
		}
	}
}
