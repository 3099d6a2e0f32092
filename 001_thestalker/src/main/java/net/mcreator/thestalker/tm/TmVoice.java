package net.mcreator.thestalker.tm;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Единый голос: текст на экране и, если звук зарегистрирован, озвучка.
 *
 * id строки - msg.the_stalker.tm.<id> и звук voice_<id>. Перечень
 * {@link #TEXT_ONLY} - строки, у которых озвучки нет.
 *
 * Озвучки одного игрока не накладываются друг на друга: пока звучит одна,
 * следующая ждёт очереди или пропадает.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmVoice {
	private TmVoice() {}

	/**
	 * Checks only the list; playVoice separately skips any id whose sound isn't registered.
	 */
	public static boolean voiced(String id) {
		return !TEXT_ONLY.contains(id);
	}

	public static String soundName(String id) {
		// "urge.last" becomes "voice_urge_last".
		return "voice_" + id.replace('.', '_');
	}

	/** Ключ перевода строки. */
	public static String textKey(String id) {
		return "msg.the_stalker.tm." + id;
	}

	/** От сущности: подзаголовком и звуком. */
	public static void entity(ServerPlayer p, String id) {
		if (p == null || p.m_9232_()) return;
		if (TmSlides.busy(p)) return; // пока идут слайды, не перебиваем
		Component line = Component.m_237115_(textKey(id));
		// Время показа растёт с длиной строки.
		int total = Math.max(50, line.getString().length() * 3);
		p.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(8, total, 20));
		p.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(line));
		// The empty title is sent because the subtitle only shows with a title.
		p.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237119_()));
		playVoice(p, id);
	}

	/** Крупным заголовком с заданными таймингами и звуком. */
	public static void shout(ServerPlayer p, String id, int in, int hold, int out) {
		if (p == null || p.m_9232_()) return;
		p.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(in, hold, out));
		p.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237119_()));
		p.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
				Component.m_237115_(textKey(id))));
		playVoice(p, id);
	}

	/** Мысль игрока: строка уходит клиенту пакетом, плюс тот же звук. */
	public static void inner(ServerPlayer p, String id) {
		if (p == null || p.m_9232_()) return;
		if (TmSlides.busy(p)) return; // пока идут слайды, не перебиваем
		TmNet.toClient(p, new TmThoughtPacket(textKey(id)));
		playVoice(p, id);
	}

	public static void entityAll(ServerLevel level, String id) {
		for (ServerPlayer p : level.m_6907_()) {
			entity(p, id);
		}
	}

	// ── озвучка ──────────────────────────────────────────────────────────────
	private static final Map<UUID, Long> BUSY = new HashMap<>();
	/**
	 * Both maps are keyed by player UUID and are static, so they outlive levels and reconnects;
	 * they hold game times of one world and are cleared when its server stops.
	 */
	private static final Map<UUID, String> LAST = new HashMap<>();

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		BUSY.clear();
		LAST.clear();
	}

	/** Та же строка подряд в пределах этого окна не повторяется. */
	private static final int REPEAT_GAP = 400;
	/** Дольше ждать очереди не станем - строка пропадает. */
	private static final int WAIT_LIMIT = 160;

	private static void playVoice(ServerPlayer p, String id) {
		ResourceLocation rl = ResourceLocation.fromNamespaceAndPath("the_stalker", soundName(id));
		SoundEvent ev = ForgeRegistries.SOUND_EVENTS.getValue(rl);
		// With no registered sound the line is text only and takes no busy window.
		if (ev == null) return;

		UUID me = p.m_20148_();
		long now = p.m_9236_().m_46467_();
		// The same line is skipped if its window ended less than REPEAT_GAP ticks ago.
		long busyUntil = BUSY.getOrDefault(me, 0L);
		// Та же строка только что звучала.
		if (id.equals(LAST.get(me)) && busyUntil > now - REPEAT_GAP) return;
		// Звучит другая строка - ждём её конца или пропускаем.
		if (busyUntil > now) {
			long wait = busyUntil - now;
			// A line that would wait more than 160 ticks is dropped. Otherwise it retries two
			// ticks after the window ends and passes every check again, so it can still be
			// dropped.
			if (wait > WAIT_LIMIT) return;
			TheStalkerMod.queueServerWork((int) wait + 2, () -> {
				if (!p.m_9232_()) playVoice(p, id);
			});
			return;
		}

		// Окно занятости оценивается по длине текста строки.
		int window = Math.min(200, 40 + Math.round(text(id).length() * 1.9f));
		// A 50-character line gives 40 + 95 = 135 ticks; long lines cap at 200.
		BUSY.put(me, now + window);
		LAST.put(me, id);

		p.f_8906_.m_9829_(new ClientboundSoundEntityPacket(
				Holder.m_205709_(ev), SoundSource.VOICE,
				p, 1.0f, 1.0f, p.m_9236_().m_213780_().m_188505_()));
	}

	private static String text(String id) {
		// Только для оценки длины окна.
		return Component.m_237115_("msg.the_stalker.tm." + id).getString();
	}

	/** Строки без озвучки. */
	public static final Set<String> TEXT_ONLY = Set.of(
		"cave.heard", "cave.caught",
		"heard.bed", "heard.night",
		"sleep.away", "sleep.now", "sleep.tools", "sleep.bed",
		"nightmare.run", "again",
		"curfew",
		"woods.why");

	public static final String[] LINES = {
		"intro.1", "intro.2", "intro.3",
		"bed",
		"day.2", "day.3", "day.4", "day.5", "day.6",
		"too_deep", "cave.heard", "cave.caught",
		"gate", "heard.bed", "heard.night",
		"border", "counted", "end.arrived",
		"door.dont", "door.demand", "door.broken",
		"night.inside", "night.out", "mic.hush",
		"urge.obey", "urge.faster", "urge.dark",
		"woods.empty", "woods.why",
		"urge.late", "urge.last",
		"goals.done", "open.run", "open.what", "open.home", "open.shelter",
		"note.first", "note.new", "note.door", "note.took",
		"death",
		"sleep.heavy", "sleep.now", "sleep.away", "sleep.tools",
		"sleep.bed", "nightmare.run", "again", "curfew",
		"sleep.sway", "sleep.dark", "sleep.early",
		"sleep.out", "sleep.wake",
	};
}
