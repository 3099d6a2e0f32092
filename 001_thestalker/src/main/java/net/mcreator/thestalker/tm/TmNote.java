/*
 * Hands each player one printed note per day, with that day's escaped prose and to-do list, and
 * records in the player's persisted data which day was handed out and which was read. A note
 * reaches the player through leave, which is called directly or by the every-100-ticks catch-up in
 * onPlayerTick. Depending on the day, leave puts the note in the backpack, hangs it on a door, or
 * puts it in the nearest chest with room, falling back to the backpack. Notes are recognised by a
 * day tag on the stack; opening one on the server switches its model to the read variant and
 * records the read day when it is the world's current day.
 */
package net.mcreator.thestalker.tm;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Записка дня: печатная книга с текстом и списком дел, которую игрок получает
 * раз за день - в рюкзак, в ближайший сундук или на дверь.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmNote {

	/**
	 * Static-only holder: the class is used through static methods and event handlers, so no
	 * instance is ever created.
	 */
	private TmNote() {
	}

	/** Ключ постоянных данных игрока, переживающих смерть. */
	private static final String TAG = "PlayerPersisted";

	/** Текст записки по дням (индекс - день минус один). */
	private static final String[][] PROSE = {{
			"\u0422\u044b \u043d\u0435 \u043f\u0435\u0440\u0432\u044b\u0439 \u043e\u043a\u0430\u0437\u0430\u043b\u0441\u044f \u0442\u0443\u0442. \u042f \u043f\u0440\u043e\u0441\u043d\u0443\u043b\u0441\u044f \u043f\u043e\u0441\u043b\u0435 \u043d\u043e\u0447\u043d\u043e\u0433\u043e \u043a\u043e\u0448\u043c\u0430\u0440\u0430 \u0432 \u0441\u043e\u0432\u0441\u0435\u043c \u043d\u0435\u0437\u043d\u0430\u043a\u043e\u043c\u043e\u043c \u043c\u0435\u0441\u0442\u0435. \u0421\u043b\u0435\u0434\u0443\u0439 \u043c\u043e\u0438\u043c \u0443\u043a\u0430\u0437\u0430\u043d\u0438\u044f\u043c \u0438 \u0441\u043c\u043e\u0436\u0435\u0448\u044c \u0432\u044b\u0436\u0438\u0442\u044c!",
			"\u0412\u043d\u0438\u0437\u0443 \u0442\u043e, \u0447\u0442\u043e \u043d\u0443\u0436\u043d\u043e \u0441\u0434\u0435\u043b\u0430\u0442\u044c \u0441\u0435\u0433\u043e\u0434\u043d\u044f. \u041f\u043e\u0442\u043e\u0440\u043e\u043f\u0438\u0441\u044c!",
			"\u041f\u043e\u0441\u0442\u0440\u043e\u0439 \u0434\u043e\u043c \u043f\u043e \u043c\u0430\u043a\u0435\u0442\u0443, \u043e\u043d \u043f\u043e\u043a\u0430\u0436\u0435\u0442\u0441\u044f \u0441\u0430\u043c. \u041f\u043e\u0440\u043e\u0434\u0430 \u043e\u0434\u043d\u0430 \u043d\u0430 \u0432\u0435\u0441\u044c \u0434\u043e\u043c, \u043c\u0435\u0448\u0430\u0442\u044c \u043d\u0435\u043b\u044c\u0437\u044f.",
			"\u0415\u0441\u043b\u0438 \u0441\u0438\u043b\u044c\u043d\u043e \u0443\u0441\u0442\u0430\u043d\u0435\u0448\u044c, \u0442\u043e \u0432\u0437\u0434\u0440\u0435\u043c\u043d\u0438 \u0442\u0430\u043a, \u0431\u0435\u0437 \u043a\u0440\u043e\u0432\u0430\u0442\u0438. \u041f\u0440\u044f\u043c \u043d\u0430 \u043f\u043e\u043b\u0443. \u041d\u0430\u0434\u0435\u044e\u0441\u044c \u0434\u043e\u043c, \u0447\u0442\u043e \u0442\u044b \u043f\u043e\u0441\u0442\u0440\u043e\u0438\u043b \u0437\u0430\u0449\u0438\u0442\u0438\u0442 \u0442\u0435\u0431\u044f \u043e\u0442 \u043e\u0431\u0438\u0442\u0430\u0442\u0435\u043b\u0435\u0439 \u044d\u0442\u043e\u0433\u043e \u043c\u0435\u0441\u0442\u0430."}, {
			"\u041a\u0440\u043e\u0432\u0430\u0442\u044c \u043d\u0435 \u043c\u043e\u044f. \u041e\u043d\u0430 \u0441\u0442\u043e\u044f\u043b\u0430 \u0442\u0443\u0442 \u0434\u043e \u043c\u0435\u043d\u044f, \u0438 \u0434\u043e \u043d\u0435\u0433\u043e \u0442\u043e\u0436\u0435.",
			"\u0414\u043e\u0431\u0443\u0434\u044c \u0441\u0435\u0433\u043e\u0434\u043d\u044f \u043a\u0430\u043c\u043d\u044f \u0441 \u0437\u0430\u043f\u0430\u0441\u043e\u043c. \u041e\u043d \u0441\u043a\u043e\u0440\u043e \u043f\u0440\u0438\u0433\u043e\u0434\u0438\u0442\u0441\u044f!",
			"\u0415\u0441\u043b\u0438 \u0432\u0434\u0440\u0443\u0433 \u043d\u043e\u0447\u044c\u044e \u043f\u043e\u0441\u0442\u0443\u0447\u0430\u0442 \u0438 \u0431\u0443\u0434\u0443\u0442 \u0447\u0442\u043e-\u0442\u043e \u0433\u043e\u0432\u043e\u0440\u0438\u0442\u044c.",
			"\u041d\u0435 \u043e\u0442\u043a\u0440\u044b\u0432\u0430\u0439 \u0438 \u043d\u0435 \u043e\u0442\u0432\u0435\u0447\u0430\u0439. \u041c\u043e\u043b\u0447\u0438, \u0434\u0430\u0436\u0435 \u0435\u0441\u043b\u0438 \u0447\u0442\u043e-\u0442\u043e \u0441\u043f\u0440\u043e\u0441\u044f\u0442."}, {
			"\u041f\u043e\u0441\u0442\u0430\u0440\u0430\u0439\u0441\u044f \u0441\u0435\u0433\u043e\u0434\u043d\u044f \u0432\u0435\u0441\u0442\u0438 \u0441\u0435\u0431\u044f \u043f\u043e\u0442\u0438\u0448\u0435. \u0415\u043c\u0443 \u043d\u0435 \u043d\u0440\u0430\u0432\u0438\u0442\u0441\u044f, \u043a\u043e\u0433\u0434\u0430 \u043a\u0442\u043e-\u0442\u043e \u0448\u0443\u043c\u0438\u0442.",
			"\u0421\u0435\u0433\u043e\u0434\u043d\u044f \u0442\u0435\u0431\u0435 \u043d\u0443\u0436\u043d\u043e \u043f\u043e\u0433\u0430\u0441\u0438\u0442\u044c \u0441\u0432\u0435\u0442 \u0432 \u0434\u043e\u043c\u0435 \u0438 \u0437\u0430\u0442\u0430\u0438\u0442\u044c\u0441\u044f."}, {
			"\u0422\u044b \u043d\u0430\u0432\u0435\u0440\u043d\u043e\u0435 \u0443\u0436\u0435 \u0434\u043e\u043b\u0433\u043e \u043d\u0435 \u0435\u043b, \u0441\u0435\u0433\u043e\u0434\u043d\u044f \u0442\u0435\u0431\u0435 \u043d\u0443\u0436\u043d\u043e \u043d\u0430\u0439\u0442\u0438",
			"\u043c\u044f\u0441\u0430, \u0447\u0442\u043e\u0431\u044b \u043f\u043e\u0435\u0441\u0442\u044c.",
			"\u041d\u0415 \u0441\u043c\u0435\u0439 \u0443\u0431\u0438\u0432\u0430\u0442\u044c \u0431\u043e\u043b\u044c\u0448\u0435 \u043e\u0434\u043d\u043e\u0433\u043e \u0436\u0438\u0432\u043e\u0442\u043d\u043e\u0433\u043e! \u041f\u0440\u043e\u0441\u0442\u043e \u041d\u0415 \u0421\u041c\u0415\u0419!"}, {
			"\u0421\u043f\u0443\u0441\u043a\u0430\u0439\u0441\u044f \u0432\u043d\u0438\u0437. \u0422\u0430\u043c \u0435\u0441\u0442\u044c \u0436\u0435\u043b\u0435\u0437\u043e, \u0438 \u043e\u043d\u043e \u0442\u0435\u0431\u0435 \u043d\u0443\u0436\u043d\u043e",
			"\u041d\u0438\u0447\u0435\u0433\u043e \u043d\u0435 \u0431\u043e\u0439\u0441\u044f, \u043f\u043e\u043a\u0430 \u043d\u0435 \u0437\u0430\u0448\u0451\u043b \u0441\u043b\u0438\u0448\u043a\u043e\u043c \u0433\u043b\u0443\u0431\u043e\u043a\u043e",
			"\u0413\u043b\u0443\u0431\u043e\u043a\u043e \u0433\u043b\u0443\u0431\u043e\u043a\u043e \u043e\u0431\u0438\u0442\u0430\u0435\u0442 \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u043e, \u043d\u0435 \u0437\u0430\u0445\u043e\u0434\u0438 \u0441\u043b\u0438\u0448\u043a\u043e\u043c \u0434\u0430\u043b\u0435\u043a\u043e \u0432\u0433\u043b\u0443\u0431\u044c \u043f\u0435\u0449\u0435\u0440\u044b.",
			"\u0422\u0430\u043c\u2026 \u0441\u0442\u0440\u0430\u0448\u043d\u043e\u2026 \u041c\u043d\u0435 \u0441\u0442\u0440\u0430\u0448\u043d\u043e\u2026\u2026.."}, {
			"\u0422\u0435\u0431\u0435 \u043d\u0430\u0434\u043e \u0438\u0434\u0442\u0438",
			"\u0412\u043e\u0437\u044c\u043c\u0438 \u0442\u043e, \u0447\u0435\u043c \u0431\u0443\u0434\u0435\u0448\u044c \u043e\u0441\u0432\u0435\u0449\u0430\u0442\u044c \u0441\u0435\u0431\u0435 \u043f\u0443\u0442\u044c",
			"\u0418\u0434\u0438 \u043d\u0430 \u0441\u0435\u0432\u0435\u0440, \u044f \u0442\u0435\u0431\u044f \u0442\u0430\u043c \u0437\u0430\u0436\u0434\u0430\u043b\u0441\u044f.",
			"\u041d\u0438 \u043d\u0430 \u0437\u0432\u0443\u043a, \u043d\u0438 \u043d\u0430 \u0433\u043e\u043b\u043e\u0441 \u0437\u0430 \u0441\u043f\u0438\u043d\u043e\u0439 \u043d\u0435 \u043e\u0431\u043e\u0440\u0430\u0447\u0438\u0432\u0430\u0439\u0441\u044f.",
			"\u0418\u0434\u0438 \u043a\u043e \u043c\u043d\u0435\u2026"}};

	/** Список дел по дням, печатается под текстом записки. */
	private static final String[][] ORDERS = {{
			"\u0421\u0440\u0443\u0431\u0438 \u0434\u0435\u0440\u0435\u0432\u043e: 44 \u0431\u0440\u0435\u0432\u043d\u0430.",
			"\u041f\u043e\u0441\u0442\u0440\u043e\u0438\u0442\u044c \u0434\u043e\u043c \u043f\u043e \u043c\u0430\u043a\u0435\u0442\u0443.",
			"\u041f\u043e\u0441\u0442\u0430\u0432\u044c \u0432 \u0434\u043e\u043c\u0435 \u0432\u0435\u0440\u0441\u0442\u0430\u043a, \u043f\u0435\u0447\u044c \u0438 \u0441\u0443\u043d\u0434\u0443\u043a.",
			"\u041f\u043e\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0434\u0432\u0435\u0440\u044c \u0438 \u043e\u0441\u0432\u0435\u0442\u0438\u0442\u044c \u0434\u043e\u043c \u0432\u043d\u0443\u0442\u0440\u0438 \u0444\u0430\u043a\u0435\u043b\u0430\u043c\u0438."}, {
			"\u0414\u043e\u0431\u044b\u0442\u044c 32 \u0431\u0443\u043b\u044b\u0436\u043d\u0438\u043a\u0430.",
			"\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043a\u0430\u043c\u0435\u043d\u043d\u0443\u044e \u043a\u0438\u0440\u043a\u0443 \u0438 \u0442\u043e\u043f\u043e\u0440.",
			"\u041d\u0430\u0439\u0442\u0438 8\u0435\u0434. \u0443\u0433\u043b\u044f."}, {
			"\u041f\u043e\u0433\u0430\u0441\u0438 \u0441\u0432\u0435\u0442 \u0432 \u0434\u043e\u043c\u0435.",
			"\u041e\u0441\u0432\u0435\u0442\u0438 \u043f\u043e\u0434\u0445\u043e\u0434 \u043a \u0434\u043e\u043c\u0443: 6 \u0444\u0430\u043a\u0435\u043b\u043e\u0432 \u0441\u043d\u0430\u0440\u0443\u0436\u0438.",
			"\u041f\u043e\u0441\u0442\u0440\u043e\u0438\u0442\u044c \u0444\u0435\u0440\u043c\u0443 \u0438 \u0437\u0430\u0441\u0430\u0434\u0438\u0442\u044c."}, {
			"\u0420\u0430\u0437\u0434\u043e\u0431\u044b\u0442\u044c \u0438 \u043f\u043e\u0436\u0430\u0440\u0438\u0442\u044c \u043c\u044f\u0441\u0430.",
			"\u041d\u0430\u0434\u0435\u043d\u044c \u0434\u0432\u0435 \u0447\u0430\u0441\u0442\u0438 \u0431\u0440\u043e\u043d\u0438."}, {
			"\u0421\u0434\u0435\u043b\u0430\u0442\u044c \u0436\u0435\u043b\u0435\u0437\u043d\u044b\u0435 \u043a\u0438\u0440\u043a\u0443 \u0438 \u0442\u043e\u043f\u043e\u0440.",
			"\u041d\u0430\u0434\u0435\u0442\u044c \u0436\u0435\u043b\u0435\u0437\u043d\u044b\u0439 \u043d\u0430\u0433\u0440\u0443\u0434\u043d\u0438\u043a.",
			"\u0412\u0435\u0440\u043d\u0438\u0441\u044c \u0434\u043e\u043c\u043e\u0439 \u0441 \u0436\u0435\u043b\u0435\u0437\u043e\u043c"}, {
			"\u0412\u043e\u0437\u044c\u043c\u0438 \u0444\u043e\u043d\u0430\u0440\u044c",
			"\u0418\u0434\u0438 \u043d\u0430 \u0441\u0435\u0432\u0435\u0440",
			"\u041d\u0438 \u043f\u0440\u0438 \u043a\u0430\u043a\u0438\u0445 \u043e\u0431\u0441\u0442\u043e\u044f\u0442\u0435\u043b\u044c\u0441\u0442\u0432\u0430\u0445 \u043d\u0435 \u043e\u0431\u043e\u0440\u0430\u0447\u0438\u0432\u0430\u0439\u0441\u044f."}};

	/** Тег стопки: номер дня записки. */
	public static final String TAG_DAY = "TmNoteDay";

	/** CMD стопки: ещё не читали. */
	public static final int MODEL_NEW = 1;

	/** CMD стопки: уже читали. */
	public static final int MODEL_READ = 2;

	/** Постоянное конкретного игрока (в его {@code PersistentData/PlayerPersisted}); создаётся при отсутствии. */
	private static CompoundTag persisted(ServerPlayer player) {
		// Player-level data is read first; the sub-compound under TAG is attached only when the
		// key is missing, so values written into the returned compound stay in the player's data.
		CompoundTag forgeData = player.getPersistentData();
		CompoundTag persisted = forgeData.m_128469_(TAG);
		if (!forgeData.m_128441_(TAG)) {
			// Without this put, a freshly fetched compound for a missing key would not be stored
			// under TAG, and writes such as KEY_GIVEN could be lost.
			forgeData.m_128365_(TAG, persisted);
		}
		return persisted;
	}

	/** Сбрасывает отметку о выданной записке, чтобы {@link #leave} выдал её снова. */
	public static void forget(ServerPlayer player) {
		// Zero never equals a valid day, because hasNote accepts only 1 and up, so the next leave
		// or tick check treats the current day as not given. If the player still carries that
		// day's note, leave only re-marks it as given and makes no second copy.
		persisted(player).m_128405_(KEY_GIVEN, 0);
	}

	/** Ключ постоянного: день последней выданной записки. */
	public static final String KEY_GIVEN = "TmNoteGivenDay";

	/** Есть ли у игрока записка этого дня в основном инвентаре или броне. */
	private static boolean carries(ServerPlayer player, int day) {
		// A match in either list counts as carrying; stacks without the day tag give 0 and never
		// match a real day.
		for (ItemStack s : player.m_150109_().f_35974_) {
			if (dayOf(s) == day) {
				return true;
			}
		}
		for (ItemStack s : player.m_150109_().f_35976_) {
			if (dayOf(s) == day) {
				return true;
			}
		}
		return false;
	}

	/** Ключ постоянного: день последней прочитанной записки. */
	public static final String KEY_READ = "TmNoteReadDay";

	/**
	 * Only the most recently read day is stored, so after reading day 3 this returns false for day
	 * 2. The reminder in leave and the check in onOpen both rely on this single value.
	 */
	public static boolean wasRead(ServerPlayer player, int day) {
		return persisted(player).m_128451_(KEY_READ) == day;
	}

	/** Помечает стопку-записку как прочитанную. */
	public static void markRead(ItemStack stack) {
		// Stacks without a day tag are left unchanged; for notes, the CustomModelData value
		// switches to MODEL_READ, which lets onOpen skip notes already opened.
		if (dayOf(stack) != 0) {
			stack.m_41784_().m_128405_(TAG_MODEL, MODEL_READ);
		}
	}

	/** Текст записки дня; пустой массив, если записки нет. */
	public static String[] prose(int day) {
		// Days map to index day minus one, so day 1 reads PROSE[0]. An out-of-range day yields an
		// empty array, so make still builds a book without throwing.
		return hasNote(day) ? PROSE[day - 1] : new String[0];
	}

	/* --- хранение и подача --------------------------------------------------- */
	public static String[] orders(int day) {
		// hasNote checks only PROSE.length, but ORDERS has the same six entries, so the same index
		// is valid here. For example, day 6 reads ORDERS[5].
		return hasNote(day) ? ORDERS[day - 1] : new String[0];
	}

	/** Номер дня, чью записку несёт стопка; 0 - не записка {@link #make}. */
	public static int dayOf(ItemStack stack) {
		// Returns 0 when the stack has no tag at all or has a tag without TAG_DAY. Callers treat 0
		// as "not a note", so a note made for day 0 could not be told apart from an ordinary item.
		return stack.m_41782_() && stack.m_41783_().m_128441_(TAG_DAY) ? stack.m_41783_().m_128451_(TAG_DAY) : 0;
	}

	public static boolean hasNote(int day) {
		// Valid days are 1 to 6, the six entries of PROSE; every other day, including 0 and
		// negatives, has no note.
		return day >= 1 && day <= PROSE.length;
	}

	/** Куда кладётся записка дня. */
	private enum Where {
		POCKET, /* в рюкзак */
		CHEST, /* в ближайший сундук со свободным местом */
		DOOR /* на дверь */
	}

	/** Место записки по дням; дни дальше списка берут последнее. */
	private static final Where[] PLACE = {
			Where.POCKET, Where.CHEST, Where.DOOR, Where.CHEST, Where.DOOR, Where.DOOR, };

	public static ItemStack make(int day) {
		// The title, author, generation and pages keys follow the standard written-book tag
		// layout; TAG_DAY and TAG_MODEL mark the stack so dayOf and markRead can recognise it
		// later.
		ItemStack stack = new ItemStack(Items.f_42615_);
		CompoundTag tag = stack.m_41784_();
		tag.m_128359_("title", "Записка");
		tag.m_128359_("author", "");
		tag.m_128405_("generation", 0);
		tag.m_128405_(TAG_DAY, day);
		tag.m_128405_(TAG_MODEL, MODEL_NEW);
		StringBuilder book = new StringBuilder();
		for (String line : prose(day)) {
			book.append(line).append(System.lineSeparator());
		}

		// A blank line separates the prose from the to-do list; each order is then prefixed with a
		// dash.
		book.append(System.lineSeparator());
		for (String line : orders(day)) {
			book.append("- ").append(line).append(System.lineSeparator());
		}

		ListTag pages = new ListTag();
		// The whole text goes on one page, serialised as a JSON text component wrapped in a string
		// tag, which is the form book pages are stored in.
		pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(book.toString()))));
		tag.m_128365_("pages", pages);
		return stack;
	}

	private static Where placeFor(int day) {
		if (day < 1) {
			return Where.POCKET;
		}
		// Days past the table reuse the last entry. For example, day 2 gives index 1, CHEST; day 9
		// gives min(9, 6) - 1 = 5, DOOR.
		return PLACE[Math.min(day, PLACE.length) - 1];
	}

	/**
	 * CustomModelData is the vanilla integer that item model overrides match on, so MODEL_NEW and
	 * MODEL_READ can select different looks for the same book.
	 */
	public static final String TAG_MODEL = "CustomModelData";

	/** Выдать записку дня, если её ещё не выдавали, и через 2 минуты напомнить, если не прочитана. */
	public static void leave(ServerLevel level, ServerPlayer player, int day) {
		// Guards run from cheapest to most specific: invalid day or player check first, then
		// opening and intro state, then the given marker.
		if (!hasNote(day) || !player.m_6084_()) {
			return;
		}
		if (TmOpening.isRunning(player) || !TmIntro.started(player)) {
			return;
		}

		// Stops any second delivery on the same day, whether it comes from the tick catch-up or a
		// direct call.
		if (persisted(player).m_128451_(KEY_GIVEN) == day) {
			return;
		}

		// A note the player already carries counts as delivered, so only the marker is written and
		// no duplicate is created.
		if (carries(player, day)) {
			persisted(player).m_128405_(KEY_GIVEN, day);
			return;
		}
		// The marker is written before placing the note, so every path below, including the
		// fallbacks, counts as the single delivery for this day.
		persisted(player).m_128405_(KEY_GIVEN, day);

		ItemStack note = make(day);
		Where where = placeFor(day);
		if (where == Where.POCKET) {
			// The backpack path returns here, so the two-minute reminder below is scheduled only
			// on the chest or backpack fallback paths.
			giveHidden(player, note);
			return;
		}

		// Hanging on the door is tried only for DOOR days. If hang returns false, control falls
		// through to the chest search rather than giving up.
		if (where == Where.DOOR && TmNoteDoor.hang(level, player, note)) {
			TmVoice.inner(player, "note.door");
			return;
		}
		/* Дверь не удалась или место - сундук: ближайший сундук, иначе рюкзак. */
		BlockPos chest = findChest(level, player.m_20183_());
		// findChest has already checked for a free slot, so putInto normally succeeds; if it fails
		// anyway, the note goes to the backpack.
		if (chest != null && putInto(level, chest, note)) {
			TheStalkerMod.LOGGER.info("tm: записка дня {} в сундуке {}", day, chest);
		} else {
			giveHidden(player, note);
			TheStalkerMod.LOGGER.info("tm: записка дня {} в рюкзак, сундука рядом не было", day);
		}

		// 2400 ticks at 20 ticks per second is two minutes. The reminder plays only if the player
		// check passes and wasRead still reports this day as unread.
		TheStalkerMod.queueServerWork(2400, () -> { /* 2 минуты. */
			if (!player.m_9232_() && !wasRead(player, day)) {
				TmVoice.inner(player, "note.new");
			}
		});
	}

	/** Раз в 100 тиков догоняет невыданную записку текущего дня. */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase on a server player is handled, so each tick triggers at most one
		// check and clients never hand out notes.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
			return;
		}
		// Throttles the check to one tick in 100, about every five seconds.
		if (player.f_19797_ % 100 != 0) {
			return;
		}
		if (!(player.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		// Nightmare and opening sequences postpone delivery; the tick check simply tries again 100
		// ticks later.
		if (!player.m_6084_() || TmNightmare.isRunning(player) || TmOpening.isRunning(player)) {
			return;
		}

		TmState state = TmState.get(level);
		if (state == null) {
			return;
		}
		int day = state.getDay();
		if (!hasNote(day)) {
			return;
		}
		// Repeating leave's given check here keeps the debug log quiet once the note is out. leave
		// can still return early, for example before the intro has started, so the log and call
		// repeat every 100 ticks until it goes through.
		if (persisted(player).m_128451_(KEY_GIVEN) == day) {
			return;
		}

		TheStalkerMod.LOGGER.debug("tm: записка дня {} не выдавалась, догоняем", day);
		leave(level, player, day);
	}

	/** Кладёт записку в случайный свободный слот рюкзака (9-35), иначе куда влезет или под ноги. */
	public static void giveHidden(ServerPlayer player, ItemStack note) {
		int day = dayOf(note);
		// giveHidden is public, so it repeats the carry check itself; stacks with day 0 skip that
		// check and are always placed.
		if (day != 0 && carries(player, day)) {
			TheStalkerMod.LOGGER.info("tm: записка дня {} уже на руках, вторую не даём", day);
			return;
		}

		List<Integer> free = new ArrayList<>();
		// Slots 9 to 35 are the main inventory rows above the hotbar, so the note never lands in a
		// hotbar slot when one of these is free.
		for (int i = 9; i < 36; i++) {
			if (player.m_150109_().m_8020_(i).m_41619_()) {
				free.add(i);
			}
		}
		if (free.isEmpty()) {
			// With no free row slot, the normal add is tried; if that also fails, the note is
			// dropped at the player instead of being lost.
			if (!player.m_150109_().m_36054_(note)) {
				player.m_36176_(note, false);
			}
			return;
		}
		// One free slot is picked at random; for example, with free = [12, 20, 31] and a roll of
		// 1, the note goes into slot 20.
		player.m_150109_().m_6836_(free.get(player.m_217043_().m_188503_(free.size())), note);
	}

	/** Ближайший загруженный сундук со свободным слотом в пределах поиска; null, если нет. */
	private static BlockPos findChest(ServerLevel level, BlockPos origin) {
		// The search box spans 21 by 9 by 21 blocks centred on the player, from -10 to +10
		// horizontally and -4 to +4 vertically.
		BlockPos corner = origin.m_7918_(-SEARCH_RADIUS, -SEARCH_HEIGHT, -SEARCH_RADIUS);
		// One-element arrays let the lambda below update the best match, since locals captured by
		// a lambda must be effectively final.
		BlockPos[] best = {null};
		double[] bestDist = {Double.MAX_VALUE};
		BlockPos.m_121940_(corner, origin.m_7918_(SEARCH_RADIUS, SEARCH_HEIGHT, SEARCH_RADIUS)).forEach(p -> {
			// Positions whose chunk is not loaded are skipped before the block state is read.
			if (!level.m_46749_(p) || !isChest(level, p)) {
				return;
			}
			BlockEntity be = level.m_7702_(p);
			if (!(be instanceof Container container) || !hasRoom(container)) {
				return;
			}
			// Squared distance is enough for comparing; the strict less-than keeps the first chest
			// found when two are equally close.
			double d = p.m_123331_(origin);
			if (d < bestDist[0]) {
				bestDist[0] = d;
				best[0] = p.m_7949_();
			}
		});
		return best[0];
	}

	private static final int SEARCH_RADIUS = 10;
	private static final int SEARCH_HEIGHT = 4;

	private static boolean isChest(ServerLevel level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		// Three block types count as chests; any other container nearby is ignored.
		return state.m_60713_(Blocks.f_50087_) || state.m_60713_(Blocks.f_50325_) || state.m_60713_(Blocks.f_50618_);
	}

	private static boolean hasRoom(Container container) {
		// Only fully empty slots count; a part-filled stack does not give the note room.
		for (int slot = 0; slot < container.m_6643_(); slot++) {
			if (container.m_8020_(slot).m_41619_()) {
				return true;
			}
		}
		return false;
	}

	/** Кладёт записку в первый пустой слот контейнера. */
	private static boolean putInto(ServerLevel level, BlockPos pos, ItemStack note) {
		if (level.m_7702_(pos) instanceof Container container) {
			for (int slot = 0; slot < container.m_6643_(); slot++) {
				if (container.m_8020_(slot).m_41619_()) {
					// After setting the slot, the container is marked changed so the block
					// entity's new contents are saved.
					container.m_6836_(slot, note);
					container.m_6596_();
					return true;
				}
			}
			// Returns false when the container has no empty slot or the block entity is not a
			// container, and leave then falls back to the backpack.
			return false;
		}
		return false;
	}

	/* --- само действие ------------------------------------------------------- */
	/** Первое открытие записки: помечает её прочитанной и запоминает день прочтения. */
	@SubscribeEvent
	public static void onOpen(PlayerInteractEvent.RightClickItem event) {
		// Client-side clicks are ignored, so the read state and persisted data change only on the
		// server.
		if (event.getLevel().m_5776_()) {
			return;
		}
		ItemStack stack = event.getItemStack();
		// Stacks without a day tag are not notes and pass through untouched.
		if (dayOf(stack) == 0) {
			return;
		}
		// A note already switched to the read model is skipped, so only its first opening records
		// anything or resends goals.
		if (stack.m_41782_() && stack.m_41783_().m_128451_(TAG_MODEL) == MODEL_READ) {
			return;
		}
		// Any note's look flips to read here, even an older day's note, before the current-day
		// check below decides whether the read day is recorded.
		markRead(stack);

		if (event.getEntity() instanceof ServerPlayer p && p.m_9236_() instanceof ServerLevel level) {
			TmState state = TmState.get(level);
			// Only the current day's note records a read: an older note opened later would mark
			// the unread current one as read.
			if (state != null && dayOf(stack) == state.getDay()) {
				// The stored value is the world's current day, and wasRead compares against it.
				p.getPersistentData().m_128469_(TAG).m_128405_(KEY_READ, state.getDay());
				// Goals are resent only after the current day's note is first read.
				TmGoals.resend(p);
			}
		}
	}

}
