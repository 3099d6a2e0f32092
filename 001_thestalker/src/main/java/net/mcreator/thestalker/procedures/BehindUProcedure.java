package net.mcreator.thestalker.procedures;

import net.mcreator.thestalker.tm.TmLang;
import net.mcreator.thestalker.tm.TmScenes;
import net.mcreator.thestalker.tm.TmSpawns;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class BehindUProcedure {

	// ==========================================
	// EL CERROJO DE SEGURIDAD
	// ==========================================
	private static final long COOLDOWN_TICKS = 12000L;

	// PROBABILIDAD DEL SUSTO
	private static final double SPAWN_PROBABILITY = 0.0004;

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("behind").executes(arguments -> {
			Entity entity = arguments.getSource().m_81373_();
			if (entity instanceof Player player) {
				if (player.m_9236_() instanceof ServerLevel level) {
					// The command skips both the cooldown check and the TmScenes gate, but still
					// restarts the cooldown. It opens the spawn window TmScenes.arm opens.
					TmSpawns.openWindow(level, 3800);
					triggerWarning(player, level, level.m_46467_());
				}
			}
			// Reports success even when run by a non-player, which does nothing.
			return 1;
		}));
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().m_5776_()) {
			Player player = event.player;
			ServerLevel level = (ServerLevel) (player.m_9236_());

			long tiempoActual = level.m_46467_();
			// A missing key reads as 0, so a new player's first warning can come once game time
			// reaches 12000 ticks, ten minutes at 20 ticks per second.
			long ultimoBehind = player.getPersistentData().m_128454_("stalkerBehindCooldown");

			// 1. ACTIVACIÓN DEL SUSTO
			if (tiempoActual - ultimoBehind >= COOLDOWN_TICKS) {
				BlockPos spawnMundo = level.m_220360_();
				player.m_20182_().m_82554_(new Vec3(spawnMundo.m_123341_(), spawnMundo.m_123342_(), spawnMundo.m_123343_()));

				// A running warning is never restarted here, so its tick counter keeps counting.
				if (!player.getPersistentData().m_128471_("stalkerWarningActive")) {
					// GATE: only trigger if the scene is allowed
					// The roll comes first, so a failed one spends none of the scene's tries.
					if (level.m_213780_().m_188500_() < SPAWN_PROBABILITY && TmScenes.allow("behind", player)) {
						triggerWarning(player, level, tiempoActual);
					}
				}
			}

			// 2. LÓGICA DE ESPERA
			if (player.getPersistentData().m_128471_("stalkerWarningActive")) {
				int warningTicks = player.getPersistentData().m_128451_("stalkerWarningTicks") + 1;
				player.getPersistentData().m_128405_("stalkerWarningTicks", warningTicks);

				// Resends the warning every 10 ticks, half a second, while it lasts.
				if (warningTicks % 10 == 0) {
					player.m_5661_(Component.m_237113_(getLocalizedText(0)), true);
				}

				// Punto A: El jugador mira hacia arriba (activa el Jumpscare)
				if (player.m_146909_() < -45.0F) {
					// The flag is cleared first so one warning yields only one jumpscare. The
					// look-up check runs before the timeout, so on tick 201 both can fire.
					player.getPersistentData().m_128379_("stalkerWarningActive", false);
					player.getPersistentData().m_128405_("stalkerWarningTicks", 0);
					summonJumpscareStalker(player, level);
				}

				// Punto B: Se le acabó el tiempo (pierde la oportunidad de mirar)
				if (warningTicks > 200) {
					// 200 ticks gives the player ten seconds to look up.
					player.getPersistentData().m_128379_("stalkerWarningActive", false);
					player.getPersistentData().m_128405_("stalkerWarningTicks", 0);
					player.m_5661_(Component.m_237113_(getLocalizedText(1)), true);
				}
			}

			// ==========================================
			// 3. EL STALKER SIGUE LA MIRADA DEL JUGADOR
			// ==========================================
			// Buscamos ÚNICAMENTE si hay un jumpscare_stalker dentro de 15 bloques a la redonda
			AABB areaBusqueda = player.m_20191_().m_82400_(15.0D);
			// Entities are found only by the tag set in summonJumpscareStalker. The life count
			// grows once per game tick, however many players are near.
			for (Entity stalker : level.m_6443_(Entity.class, areaBusqueda, e -> e.m_19880_().contains("jumpscare_stalker"))) {
				if (stalker.m_6084_()) {
					// Sumamos la vida del susto
					int life = stalker.getPersistentData().m_128451_("jumpscareLife");
					if (stalker.getPersistentData().m_128454_("jumpscareAged") != level.m_46467_()) life++;
					stalker.getPersistentData().m_128356_("jumpscareAged", level.m_46467_());
					stalker.getPersistentData().m_128405_("jumpscareLife", life);

					// AUTODESTRUCCIÓN: A los 20 ticks (1 segundo de pánico) desaparece
					if (life >= 20) {
						stalker.m_146870_(); // Muere sin explotar
					} else {
						// SI SIGUE VIVO, lo pegamos a su cara cada tick de juego forzosamente
						Vec3 mirada = player.m_20154_().m_82541_().m_82490_(1.5D);
						// Only the horizontal part of the look vector is used and Y stays at the
						// feet. Looking level puts it 1.5 blocks ahead, looking 60° up only 0.75
						// blocks, and straight up on top of the player.
						double tx = player.m_20185_() + mirada.f_82479_;
						double ty = player.m_20186_();
						double tz = player.m_20189_() + mirada.f_82481_;

						float yaw = player.m_146908_();
						float pitch = -player.m_146909_();

						stalker.m_6021_(tx, ty, tz);
						stalker.m_146922_(yaw);
						stalker.m_146926_(pitch);
						stalker.f_19859_ = yaw;
						stalker.f_19860_ = pitch;

						if (stalker instanceof LivingEntity livingStalker) {
							livingStalker.m_5616_(yaw);
							livingStalker.f_20883_ = yaw;
							livingStalker.f_20886_ = yaw;
							livingStalker.f_20884_ = yaw;
						}
					}
				}
			}
		}
	}

	private static void triggerWarning(Player player, ServerLevel level, long tiempoActual) {
		player.getPersistentData().m_128356_("stalkerBehindCooldown", tiempoActual);
		player.getPersistentData().m_128379_("stalkerWarningActive", true);
		player.getPersistentData().m_128405_("stalkerWarningTicks", 0);
		player.m_5661_(Component.m_237113_(getLocalizedText(0)), true);

		// A null player sends the sound to everyone nearby, the target included.
		level.m_5594_(null, BlockPos.m_274561_(player.m_20185_(), player.m_20186_(), player.m_20189_()),
				ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "breath")),
				SoundSource.AMBIENT, 1.0F, 1.0F);
	}

	private static void summonJumpscareStalker(Player player, ServerLevel level) {
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "stalker_behind"));
		// If the type or entity is missing, the warning still ends with nothing spawned.
		if (type != null) {
			Entity stalker = type.m_20615_(level);
			if (stalker != null) {
				Vec3 mirada = player.m_20154_().m_82541_().m_82490_(1.5D);
				double spawnX = player.m_20185_() + mirada.f_82479_;
				double spawnY = player.m_20186_();
				double spawnZ = player.m_20189_() + mirada.f_82481_;

				float yaw = player.m_146908_();
				float pitch = -player.m_146909_();
				stalker.m_7678_(spawnX, spawnY, spawnZ, yaw, pitch);
				stalker.f_19859_ = yaw;
				stalker.f_19860_ = pitch;

				if (stalker instanceof LivingEntity livingStalker) {
					livingStalker.m_5616_(yaw);
					livingStalker.f_20883_ = yaw;
					livingStalker.f_20886_ = yaw;
					livingStalker.f_20884_ = yaw;
				}

				// Without this tag the tick loop would never move or remove the entity.
				stalker.m_20049_("jumpscare_stalker");
				level.m_7967_(stalker);

				level.m_5594_(null, BlockPos.m_274561_(spawnX, spawnY, spawnZ),
						ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "spawn")),
						SoundSource.HOSTILE, 1.0F, 1.0F);
			}
		}
	}
/**
 * Index 0 and 1 are the only valid arguments to getLocalizedText.
 */
private static final String[] BEHIND_KEYS = { "msg.the_stalker.behind.dont_look",
			"msg.the_stalker.behind.safe" };

	private static String getLocalizedText(int index) {
		return TmLang.get(BEHIND_KEYS[index]);
	}
}
