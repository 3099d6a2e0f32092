package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * На шестой день игроки, не дошедшие до севера, время от времени слышат шепот
 * с севера.
 */
@Mod.EventBusSubscriber(modid = TheStalkerMod.MODID)
public final class TmNorth {

	// Звук шепота.
	private static final String SOUND = "whispers";
	// Насколько севернее игрока звучит шепот.
	private static final int AHEAD = 30;
	// Громкость и высота тона.
	private static final float VOLUME = 2.5f;
	/**
	 * A volume above 1 widens the hearing range to 16 blocks per unit, 40 here, so a source 30
	 * blocks off still carries.
	 */
	private static final float PITCH = 0.85f;
	// Период в тиках.
	private static final int EVERY = 240;

	private TmNorth() {}

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.level instanceof ServerLevel level)) return;
		// This applies only in the overworld and goes by game time. With EVERY at 240 it fires
		// every 12 s.
		if (level.m_46472_() != Level.f_46428_) return;
		if (level.m_46467_() % EVERY != 0) return;

		TmState state = TmState.get(level);
		if (state == null || state.getDay() != TmEnding.LAST_DAY) return;

		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath(TheStalkerMod.MODID, SOUND));
		if (sound == null) return;

		// Each player is checked on every pulse. Anyone who has reached the north, is in a scene
		// or is asleep hears nothing.
		for (ServerPlayer player : level.m_6907_()) {
			// Пропускаем дошедших до севера и тех, кто сейчас в сцене.
			if (TmGoals.reachedNorth(player) || TmNightmare.isRunning(player) || TmEscort.isRunning(player) || TmOpening.isRunning(player)) continue;
			if (player.m_5803_()) continue;
			// North is -Z, so the whisper comes from AHEAD blocks due north of the player at the
			// same height. It goes to this player alone: a level sound reaches everyone near.
			player.f_8906_.m_9829_(new ClientboundSoundPacket(Holder.m_205709_(sound), SoundSource.AMBIENT,
					player.m_20185_(), player.m_20186_(), player.m_20189_() - AHEAD, VOLUME, PITCH, level.m_213780_().m_188505_()));
		}
	}
}
