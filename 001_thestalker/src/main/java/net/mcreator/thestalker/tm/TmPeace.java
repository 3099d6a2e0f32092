package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Мир после концовки (флаг peace в TmState): снимает хоррор-системы с шины событий,
 * возвращает правила игры и убирает оставшиеся сущности истории.
 *
 * Флаг хранится в TmState и переживает рестарт, поэтому при каждом входе
 * игрока состояние применяется заново.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmPeace {
	private TmPeace() {
	}

	/** Имя флага в TmState. */
	public static final String FLAG = "peace";

	/** При входе в мир после концовки применяем мирное состояние заново. */
	@SubscribeEvent
	public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		// Unregistering is held in static state, not in the save. A restarted server therefore
		// runs the horror systems again until on() is called for a world flagged peace.
		if (!(event.getEntity() instanceof ServerPlayer player)) return;
		if (!(player.m_9236_() instanceof ServerLevel lv) || !active(lv)) return;
		on(lv);
		// с задержкой в 20 тиков, чтобы клиент успел загрузиться
		TheStalkerMod.queueServerWork(20, () -> clear(player));
	}

	/** Классы систем истории, которые снимаются с шины событий после концовки. */
	private static final String[] HORROR = {
		"TmTime", "TmScenes", "TmSpawns", "TmEyes", "TmStare", "TmTraces", "TmApollyon",
		"TmOutside", "TmUrge", "TmLife", "TmNorth", "TmRoad", "TmGuest", "TmCave",
		"TmNightmare", "TmEscort", "TmMic", "TmBorders", "TmLoss", "TmSleep", "TmGoals",
		"TmDeath", "TmOpening", "TmDweller", "TmEvents", "TmBreath", "TmAmbience"
	};

	/**
	 * This is static, so it is shared by every world in the process. Only onServerStopped clears
	 * it.
	 */
	private static boolean done = false; // системы снимаются только один раз

	/** Истинно, если в мире стоит флаг концовки. */
	public static boolean active(net.minecraft.server.level.ServerLevel lv) {
		TmState st = TmState.get(lv);
		return st != null && st.hasFlag(FLAG);
	}

	/**
	 * The flag, game rules, entity sweep and player clearing are redone on every call. Unhooking
	 * from the bus happens only once until the server stops.
	 */
	public static void on(ServerLevel lv) {
		TmState st = TmState.get(lv);
		if (st != null) st.setFlag(FLAG, true);
		restore(lv);
		sweep(lv);
		for (ServerPlayer p : lv.m_6907_()) clear(p);
		if (done) return; // системы уже сняты на прошлом вызове
		done = true;
		// Снимаем системы по имени класса.
		int unhooked = 0;
		// Each class is unhooked in its own try block, so one failing name does not keep the rest
		// hooked. Names are resolved inside net.mcreator.thestalker.tm, and a renamed class only
		// produces a warning. TmPeace is not listed, so its own handlers keep running.
		for (String name : HORROR) {
			try {
				MinecraftForge.EVENT_BUS.unregister(Class.forName("net.mcreator.thestalker.tm." + name));
				unhooked++;
			} catch (Throwable e) {
				TheStalkerMod.LOGGER.warn("tm: не снялась система {}", name, e);
			}
		}
		TheStalkerMod.LOGGER.info("tm: история дожита, снято систем {} из {}", unhooked, HORROR.length);
	}

	/** При остановке сервера системы возвращаются на шину, чтобы следующий мир
	 *  в том же процессе работал как обычно. */
	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		// Only a process that actually unhooked the systems registers them again. The flag is
		// cleared first, so a later on() can unhook them once more.
		if (!done) return;
		done = false;
		int hooked = 0;
		for (String name : HORROR) {
			try {
				MinecraftForge.EVENT_BUS.register(Class.forName("net.mcreator.thestalker.tm." + name));
				hooked++;
			} catch (Throwable e) {
				TheStalkerMod.LOGGER.warn("tm: не вернулась система {}", name, e);
			}
		}
		TheStalkerMod.LOGGER.info("tm: мир закрыт, систем вернули {}", hooked);
	}

	/** Возвращает правила игры к мирным значениям и ставит утро. */
	private static void restore(ServerLevel lv) {
		// The time is set to 1000 on every call, even when all rules already hold their wanted
		// values.
		var rules = lv.m_46469_();
		set(lv, rules, GameRules.f_46140_, true);
		set(lv, rules, GameRules.f_46150_, true);
		set(lv, rules, GameRules.f_46155_, true);
		set(lv, rules, GameRules.f_46124_, true);
		set(lv, rules, GameRules.f_46125_, true);
		set(lv, rules, GameRules.f_46154_, false);
		set(lv, rules, GameRules.f_220347_, true);
		set(lv, rules, GameRules.f_46131_, true);
		lv.m_8615_(1000L);
	}

	private static void set(ServerLevel lv, net.minecraft.world.level.GameRules rules,
			GameRules.Key<GameRules.BooleanValue> key, boolean wanted) {
		// Меняем правило только если значение отличается.
		var rule = rules.m_46170_(key);
		// A null rule or one that already holds the wanted value is left untouched.
		if (rule != null && rule.m_46223_() != wanted) rule.m_46246_(wanted, lv.m_7654_());
	}

	/** Убирает сущности истории, оставшиеся в мире. Блоки не трогаем. */
	private static void sweep(ServerLevel lv) {
		int n = 0;
		// A copy is walked, since a discard changes the level's own list.
		for (Entity e : TmMobs.entities(lv)) {
			if (TmMobs.isGated(e.m_6095_())) {
				e.m_146870_(); // discard, не kill: без дропа и звука смерти
				n++;
			}
		}
		if (n > 0) TheStalkerMod.LOGGER.info("tm: убрано сущностей после концовки: {}", n);
	}

	/** Снимает с игрока залипшее состояние и сбрасывает цель на клиенте. */
	public static void clear(ServerPlayer p) {
		TmUnstick.clear(p);
		// Every clear sends this same packet to the client.
		TmNet.toClient(p, new TmGoalPacket(0, 0, 0, true));
	}
}
