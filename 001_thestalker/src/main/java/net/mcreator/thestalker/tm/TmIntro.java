package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Вход в игру: книга в инвентарь + три строки от «неизвестного». */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmIntro {
	private TmIntro() {}

	private static final String FLAG = "TmIntroDone";
	private static final String FLAG_START = "TmStartDone";
	private static final ResourceLocation BOOK = ResourceLocation.fromNamespaceAndPath("ftbquests", "book");

	/** Белая кровать, выдаётся с дня {@link #BED_DAY}. */
	private static final ResourceLocation BED =
			ResourceLocation.fromNamespaceAndPath("minecraft", "white_bed");
	private static final int BED_DAY = 2;
	private static final String FLAG_BED = "TmBedGiven";

	/** Задержки реплик вступления, в тиках. */
	private static final int[] INTRO_DELAY = {120, 300, 480};
	/** Первый день: его записка выдаётся на старте. */
	private static final int FIRST_DAY = 1;

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) return;

		// С дня BED_DAY кровать выдаётся и при входе.
		if (player.m_9236_() instanceof ServerLevel level) {
			TmState state = TmState.get(level);
			if (state != null && state.getDay() >= BED_DAY) giveBed(player);
		}

		CompoundTag persisted = persisted(player);
		// FLAG and FLAG_START are separate. If the start never ran, the next login retries it 40
		// ticks later, unless the opening is running.
		if (persisted.m_128471_(FLAG)) {
			// Вход уже был, но старт не прошёл — запустить его чуть позже.
			if (!persisted.m_128471_(FLAG_START) && !TmOpening.isRunning(player)) {
				// A mode question the player never answered is asked again first.
				if (player.m_9236_() instanceof ServerLevel level && TmModeAsk.ask(level, player)) return;
				TheStalkerMod.queueServerWork(40, () -> start(player));
			}
			return;
		}
		// FLAG is set before asking, so the mode question or the opening is offered only on the
		// first login.
		persisted.m_128379_(FLAG, true);

		// Первый вход: сначала спросить режим, иначе запустить вступление.
		if (player.m_9236_() instanceof ServerLevel level) {
			// If TmModeAsk.ask returns true, the opening is not queued here.
			if (TmModeAsk.ask(level, player)) return;
			TheStalkerMod.queueServerWork(20, () -> TmOpening.begin(level, player));
			return;
		}

		// Reached only when the player's level is not a ServerLevel.
		start(player);
	}

	/** Книга, первая записка и три реплики вступления; только один раз. */
	public static void start(ServerPlayer player) {
		CompoundTag persisted = persisted(player);
		// The flag is set before any item is given, so a second call gives nothing twice.
		if (persisted.m_128471_(FLAG_START)) return;
		persisted.m_128379_(FLAG_START, true);

		giveBook(player);
		giveFirstNote(player);

		for (int i = 0; i < INTRO_DELAY.length; i++) {
			// The IDs are intro.1 to intro.3. Their delays of 120, 300 and 480 ticks are about 6,
			// 15 and 24 s, all counted from this call.
			String id = "intro." + (i + 1);
			TheStalkerMod.queueServerWork(INTRO_DELAY[i], () -> {
				// Третья фраза — изнутри головы, не со стороны.
				if (id.equals("intro.3")) TmVoice.inner(player, id);
				else TmVoice.entity(player, id);
			});
		}
	}

	/** Прошёл ли игрок старт. */
	public static boolean started(ServerPlayer player) {
		return persisted(player).m_128471_(FLAG_START);
	}

	/**
	 * Переход в новый день: кровать с дня {@link #BED_DAY}, записка каждому
	 * игроку и, если для дня есть реплика, она же с задержкой.
	 */
	public static void sayDay(ServerLevel level, int day) {
		if (day >= BED_DAY) {
			for (ServerPlayer p : level.m_6907_()) giveBed(p);
		}
		for (ServerPlayer p : level.m_6907_()) TmNote.leave(level, p, day);

		// Only days 2 to 6 have a line, but notes and beds go out on every day.
		if (!hasLine(day)) return;
		String id = "day." + day;
		for (ServerPlayer p : level.m_6907_()) {
			// Every player hears the day's line after the same 60-tick delay.
			TheStalkerMod.queueServerWork(60, () -> TmVoice.entity(p, id));
		}
	}

	/** Белая кровать, один раз на игрока, и реплика о ней. */
	public static void giveBed(ServerPlayer player) {
		CompoundTag persisted = persisted(player);
		if (persisted.m_128471_(FLAG_BED)) return;

		Item bed = ForgeRegistries.ITEMS.getValue(BED);
		if (bed == null) return;
		// The flag is set only after the bed item resolves, so a missing item is retried on the
		// next call.
		persisted.m_128379_(FLAG_BED, true);
		TmNote.giveHidden(player, new ItemStack(bed, 1));
		TheStalkerMod.queueServerWork(150, () -> TmVoice.entity(player, "bed"));
	}

	/** Раздел PlayerPersisted в данных игрока; создаётся при первом обращении. */
	private static CompoundTag persisted(Player player) {
		CompoundTag forgeData = player.getPersistentData();
		CompoundTag persisted = forgeData.m_128469_("PlayerPersisted");
		// The section is stored back only when it was absent, so the tag returned on first access
		// is the one that gets saved.
		if (!forgeData.m_128441_("PlayerPersisted")) {
			forgeData.m_128365_("PlayerPersisted", persisted);
		}
		return persisted;
	}

	/** Реплики дня есть только для дней 2–6. */
	private static boolean hasLine(int day) {
		// Bounds are inclusive: days 2, 3, 4, 5 and 6.
		return day >= 2 && day <= 6;
	}

	private static void giveFirstNote(ServerPlayer player) {
		if (player.m_9236_() instanceof ServerLevel level) TmNote.leave(level, player, FIRST_DAY);
	}

	private static void giveBook(Player player) {
		Item book = ForgeRegistries.ITEMS.getValue(BOOK);
		if (book == null) return;
		ItemStack stack = new ItemStack(book, 1);
		if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
	}
}
