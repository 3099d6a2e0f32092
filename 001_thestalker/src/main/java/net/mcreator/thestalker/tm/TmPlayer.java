package net.mcreator.thestalker.tm;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Два закона для игрока:
 *
 * 1. Скорость: игрок постоянно немного замедлен.
 * 2. Глубина: до MINE_DAY или флага FLAG_MINE ниже MINE_FLOOR копать нельзя,
 *    а спустившегося ниже DESCEND_FLOOR выводят обратно наверх.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmPlayer {
	private TmPlayer() {}

	// --- скорость ---

	private static final UUID SLOW_ID = UUID.fromString("7ac1e5d2-9f34-4a61-8b0e-3d5c17a2f008");
	/**
	 * With MULTIPLY_TOTAL this scales the final speed by 0.88. For example, 0.1 becomes 0.088.
	 */
	private static final double SLOW = -0.12;
	private static final AttributeModifier SLOW_MODIFIER =
		new AttributeModifier(SLOW_ID, "tm_slow", SLOW, AttributeModifier.Operation.MULTIPLY_TOTAL);

	// --- потолок ---

	/** Ниже этой высоты ломать блоки нельзя; выше запоминается безопасная точка. */
	public static final int MINE_FLOOR = 50;

	/** Ниже этой высоты начинается отсчёт до вывода наверх. */
	public static final int DESCEND_FLOOR = 45;

	/** Две секунды между предупреждением и выводом наверх. */
	private static final int GRACE = 40;

	/** С этого дня глубина разрешена. */
	public static final int MINE_DAY = 5;

	/** Флаг TmState, снимающий запрет на глубину. */
	public static final String FLAG_MINE = "mine_allowed";

	// --- ключи ---

	private static final String KEY_LAST_WARN = "TmMineWarned";
	private static final String KEY_DEEP_TICKS = "TmDeepTicks";
	private static final String KEY_SAFE_X = "TmSafeX";
	private static final String KEY_SAFE_Y = "TmSafeY";
	private static final String KEY_SAFE_Z = "TmSafeZ";

	// --- тики ---

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.player instanceof ServerPlayer player))
			return;

		slowDown(player);
		keepAbove(player);
	}

	private static void slowDown(ServerPlayer player) {
		if (player.f_19797_ % 20 != 0)
			return; // раз в секунду — на случай, если модификатор сняли

		AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
		if (speed == null)
			return;

		// Одно имя — один модификатор. Повторное добавление бросает исключение.
		if (speed.m_22111_(SLOW_ID) == null)
			speed.m_22118_(SLOW_MODIFIER);
	}

	/**
	 * Zones: at or above MINE_FLOOR the counter resets and a safe point is stored. Between
	 * DESCEND_FLOOR and MINE_FLOOR nothing changes. Below DESCEND_FLOOR the counter runs.
	 */
	private static void keepAbove(ServerPlayer player) {
		if (player.m_7500_() || player.m_5833_())
			return;
		if (player.m_9236_().m_46472_() != Level.f_46428_)
			return;
		if (allowed(player))
			return;
		// Пока игрока ведут наверх, не вмешиваемся.
		if (TmEscort.isRunning(player))
			return;
		// Пока идёт сцена TmDweller, не вмешиваемся.
		if (player.m_9236_() instanceof ServerLevel level && TmDweller.isRunning(level))
			return;

		CompoundTag data = player.getPersistentData();

		if (player.m_20186_() >= MINE_FLOOR) {
			data.m_128405_(KEY_DEEP_TICKS, 0);
			// Раз в секунду запоминаем безопасную точку: только на земле и не в воде.
			if (player.f_19797_ % 20 == 0 && player.m_20096_() && !player.m_20069_()) {
				data.m_128347_(KEY_SAFE_X, player.m_20185_());
				data.m_128347_(KEY_SAFE_Y, player.m_20186_());
				data.m_128347_(KEY_SAFE_Z, player.m_20189_());
			}
			return;
		}

		// Между DESCEND_FLOOR и MINE_FLOOR ходить можно, но точка не запоминается.
		if (player.m_20186_() >= DESCEND_FLOOR) {
			// The counter is not reset here. Dipping below 45, rising to this band and dipping
			// again continues the same count.
			return;
		}

		int ticks = data.m_128451_(KEY_DEEP_TICKS) + 1;
		data.m_128405_(KEY_DEEP_TICKS, ticks);

		if (ticks == 1)
			warn(player);

		// GRACE is 40 ticks, or two seconds, below DESCEND_FLOOR before anything is done.
		if (ticks < GRACE)
			return;

		// The count restarts before either scene is tried. Without a safe point, the
		// warn-then-wait cycle therefore repeats every 40 ticks.
		data.m_128405_(KEY_DEEP_TICKS, 0);

		// Сначала пробуем сцену TmDweller, иначе ведём к безопасной точке.
		if (player.m_9236_() instanceof ServerLevel lv && TmDweller.begin(lv, player)) {
			return;
		}

		// Без сохранённой точки вести некуда.
		if (!data.m_128441_(KEY_SAFE_Y))
			return;

		TmEscort.begin(player, data.m_128459_(KEY_SAFE_X), data.m_128459_(KEY_SAFE_Y), data.m_128459_(KEY_SAFE_Z));
	}

	/** Ниже MINE_FLOOR ломать блоки нельзя, пока глубина не разрешена. */
	@SubscribeEvent
	public static void onBreak(BlockEvent.BreakEvent event) {
		var player = event.getPlayer();
		if (player == null || player.m_9236_().m_5776_() || player.m_7500_())
			return;
		// The block's height is tested, not the player's. Standing above 50 does not permit
		// breaking a block at 49.
		if (event.getPos().m_123342_() >= MINE_FLOOR)
			return;
		if (allowed(player))
			return;

		event.setCanceled(true);
		warn(player);
	}

	/** Глубина разрешена флагом FLAG_MINE или с MINE_DAY; без состояния — разрешена. */
	private static boolean allowed(Player player) {
		TmState state = TmState.get(player.m_9236_());
		// Without a TmState, depth is allowed. Both the break ban and the escort then stay off.
		if (state == null)
			return true;
		return state.hasFlag(FLAG_MINE) || state.getDay() >= MINE_DAY;
	}

	private static void warn(Player player) {
		long now = player.m_9236_().m_46467_();
		// onBreak and keepAbove share this stamp in persistent data, so warnings from either
		// source are at least 60 ticks apart.
		if (now - player.getPersistentData().m_128454_(KEY_LAST_WARN) < 60)
			return; // не чаще раза в три секунды

		player.getPersistentData().m_128356_(KEY_LAST_WARN, now);

		if (player instanceof ServerPlayer sp) {
			TmVoice.entity(sp, "too_deep");
			TmGoals.stoppedBelow(sp);
		}
	}
}
