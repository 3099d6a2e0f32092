package net.mcreator.thestalker.tm;

import java.lang.reflect.Field;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Показывает призрачный чертёж постройки через Quests Additions.
 *
 * <p>Всё общение с этим модом идёт через рефлексию, и каждый вызов закрыт
 * {@link Throwable}: если мода нет, чертёж просто не появляется.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmBlueprint {

	/**
	 * Looked up by name on every call, so whether the mod is present is checked anew each time,
	 * and nothing is cached.
	 */
	private static final String CLASS = "questsadditions.events.StructurePlacementClient";

	/**
	 * These keys go to TmThought.show as they are.
	 */
	private static final String HINT_LOCK = "gui.the_stalker.blueprint.lock";
	private static final String HINT_BUILD = "gui.the_stalker.blueprint.build";
	private static final String HINT_BUILD_FARM = "gui.the_stalker.blueprint.build_farm";
	private static final String HINT_CALL = "gui.the_stalker.blueprint.call";

	/** Как часто повторять подсказку, в тиках игрока. */
	private static final int HINT_EVERY = 140;

	/** Сколько раз подряд повторять одну подсказку. */
	private static final int HINT_TIMES = 3;

	private TmBlueprint() {}

	/** Ярлык показанного чертежа, или {@code null}. */
	private static String chosen = null;

	/** Показан ли чертёж фермы, а не дома. */
	private static boolean farm = false;

	/** Сколько раз уже позвали к чертежу и ради какой постройки (1 дом, 2 ферма). */
	private static int called = 0;
	private static int calledFor = 0;

	/** Состояние замка в прошлый тик, чтобы заметить его смену. */
	private static boolean wasLocked = false;

	/** Сколько раз уже сказали подсказку для текущего состояния замка. */
	private static int said = 0;

	/** Показан ли сейчас чертёж. */
	public static boolean hasGhost() {
		// A non-null label is the only mark that a blueprint is shown.
		return chosen != null;
	}

	/** Показать чертёж по ярлыку; ярлыки ферм начинаются с {@code farm}. */
	public static void show(String shortLabel) {
		chosen = shortLabel;
		// Only the prefix decides; this flag picks the farm hint and which "wanted" check hides
		// the blueprint.
		farm = shortLabel.startsWith("farm");
		// With wasLocked false, a first isLocked of true speaks the build hint at once; a first
		// false waits for the 140-tick schedule.
		wasLocked = false;
		said = 0;
		// The boolean argument is always true here; call() passes the task as null.
		call("toggleShowStructure", shortLabel, true);
	}

	/** Убрать чертёж. */
	public static void hide() {
		chosen = null;
		farm = false;
		// Clearing the call counters lets the "call" hint repeat up to three times again after
		// hiding.
		called = 0;
		calledFor = 0;
		// Fields are written directly, with no method call; a failure is only logged.
		field("show", false);
		field("locked", false);
	}

	// -------------------------------------------------------------------------
	//  Меню: правый клик по верху блока или в пустоту
	// -------------------------------------------------------------------------

	/**
	 * Правый клик по верхней грани блока открывает меню чертежей. Блоки с
	 * сущностью, двери, люки, верстаки и калитки не перехватываем.
	 */
	@SubscribeEvent
	public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
		if (!event.getLevel().m_5776_() || event.getHand() != InteractionHand.MAIN_HAND) return;
		if (!wanted()) return;
		BlockState hit = event.getLevel().m_8055_(event.getPos());
		if (event.getFace() != Direction.UP) return;
		if (hit.m_155947_()) return;
		if (hit.m_61138_(BlockStateProperties.f_61446_)) return;
		if (hit.m_61138_(BlockStateProperties.f_61448_)) return;
		if (hit.m_60734_() instanceof CraftingTableBlock || hit.m_204336_(BlockTags.f_13038_)) return;
		// Cancelling keeps the clicked block's own use from running as well.
		event.setCanceled(true);
		open();
	}

	/** Правый клик в пустоту тоже открывает меню. */
	@SubscribeEvent
	public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
		if (event.getHand() != InteractionHand.MAIN_HAND) return;
		if (!wanted()) return;
		open();
	}

	/** Меню только с зажатым приседанием, с пустой рукой и когда нужен дом или ферма. */
	private static boolean wanted() {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || !mc.f_91074_.m_6144_()) return false;
		// With neither a house nor a farm wanted, the menu never opens.
		if (!TmTasks.houseWanted() && !TmTasks.farmWanted()) return false;
		return mc.f_91074_.m_21205_().m_41619_();
	}

	private static void open() {
		// Новый выбор заменяет уже показанный чертёж
		if (chosen != null) hide();
		// The screen is told whether a farm is wanted.
		Minecraft.m_91087_().m_91152_(new TmHouseScreen(TmTasks.farmWanted()));
	}

	// -------------------------------------------------------------------------
	//  Подсказки игроку
	// -------------------------------------------------------------------------

	/**
	 * Без чертежа зовёт выбрать постройку; с чертежом подсказывает, что делать
	 * при текущем состоянии замка, и прячет чертёж, когда постройка больше не нужна.
	 */
	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Only the END phase runs, so the counters move once per tick.
		if (event.phase != TickEvent.Phase.END) return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91073_ == null) return;

		boolean wantHouse = TmTasks.houseWanted();
		boolean wantFarm = TmTasks.farmWanted();

		if (chosen == null) {
			// Зовём только после прочитанной записки
			if (!TmTasks.noteRead()) return;
			// A house takes priority when both are wanted: 1 house, 2 farm, 0 nothing.
			int want = wantHouse ? 1 : wantFarm ? 2 : 0;
			// A new target restarts the count, so it gets its own three calls.
			if (want != calledFor) {
				calledFor = want;
				called = 0;
			}
			// Calls land only on multiples of 140, e.g. 140, 280 and 420, then stop.
			if (want != 0 && called < HINT_TIMES && mc.f_91074_.f_19797_ % HINT_EVERY == 0) {
				++called;
				say(mc, HINT_CALL);
			}
			return;
		}

		// Постройка больше не нужна: убираем чертёж
		if (farm ? !wantFarm : !wantHouse) {
			hide();
			return;
		}

		Object lockState = call("isLocked");
		// A non-Boolean result, including null from a failed call, skips the whole tick with no
		// hint.
		if (!(lockState instanceof Boolean locked)) return;
		String build = farm ? HINT_BUILD_FARM : HINT_BUILD;

		// При смене замка говорим сразу, потом повторяем не больше HINT_TIMES раз
		if (locked != wasLocked) {
			wasLocked = locked;
			said = 1;
			say(mc, locked ? build : HINT_LOCK);
			return;
		}
		if (said < HINT_TIMES && mc.f_91074_.f_19797_ % HINT_EVERY == 0) {
			++said;
			say(mc, locked ? build : HINT_LOCK);
		}
	}

	private static void say(Minecraft mc, String key) {
		if (mc.f_91074_ == null) return;
		TmThought.show(key);
	}

	// -------------------------------------------------------------------------
	//  Рефлексия по Quests Additions
	// -------------------------------------------------------------------------

	private static Object call(String method, Object... args) {
		try {
			Class<?> clazz = Class.forName(CLASS);
			if (args.length == 0) {
				// Метод без аргументов, например isLocked()
				return clazz.getMethod(method).invoke(null);
			}
			// Методы вида (String, boolean, StructureTask); задачу передаём null
			Class<?> taskType = Class.forName("questsadditions.tasks.StructureTask");
			// Only args[0] and args[1] are used; with fewer, the thrown exception is caught and
			// null is returned.
			return clazz.getMethod(method, String.class, boolean.class, taskType).invoke(null, args[0], args[1], null);
		} catch (Throwable any) {
			// Any Throwable, even a missing class, ends here with null.
			TheStalkerMod.LOGGER.debug("tm: Quests Additions не отозвался на {}", method);
			return null;
		}
	}

	private static void field(String name, Object value) {
		try {
			Class<?> clazz = Class.forName(CLASS);
			// Static field, so the target object is null; setAccessible lets private fields be
			// written.
			Field member = clazz.getDeclaredField(name);
			member.setAccessible(true);
			member.set(null, value);
		} catch (Throwable any) {
			TheStalkerMod.LOGGER.debug("tm: поле {} у Quests Additions не поддалось", name);
		}
	}
}
