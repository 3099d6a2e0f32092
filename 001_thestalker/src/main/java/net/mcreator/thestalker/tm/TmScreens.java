package net.mcreator.thestalker.tm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.mcreator.thestalker.TheStalkerMod;
import net.mcreator.thestalker.procedures.VoiceChatDetectProcedure;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.LockIconButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * оформление экранов настроек по белому списку классов.
 * stacked (опции/управление/мышь/чат/скин/доступность/пауза): кнопки и слайдеры
 * выстраиваются столбцом строк "_имя ....... [ ]" с точками-лидерами; onPress и
 * тексты берутся у исходных кнопок. ховер - подсветка с уголками + ">имя".
 * skinned (видео/звук/язык): виджеты остаются на месте в виде плашек, содержимое
 * опускается под шапку.
 * слайдеры рисуют свою полосу: '#' до ползунка '|', дальше '-'; ввод уходит в
 * исходный слайдер, позиция читается из его поля f_93577_.
 * фон, сканлайны и шапка рисуются в ScreenEvent.BackgroundRendered.
 */
@Mod.EventBusSubscriber(modid = TheStalkerMod.MODID, value = Dist.CLIENT)
public final class TmScreens {

	private TmScreens() {
	}

	/**
	 * screens match by exact simple class name, so a subclass with another name is left as is.
	 */
	private static final java.util.Set<String> STACKED = java.util.Set.of("OptionsScreen",
			"ControlsScreen", "MouseSettingsScreen", "ChatOptionsScreen", "SkinCustomizationScreen",
			"AccessibilityOptionsScreen", "PauseScreen");
	private static final java.util.Set<String> SKINNED = java.util.Set.of("VideoSettingsScreen",
			"SoundOptionsScreen", "LanguageSelectScreen");

	/**
	 * these are compared with translation keys. plain-text buttons give "" and never match.
	 */
	private static final java.util.Set<String> HIDDEN = java.util.Set.of("options.online",
			"menu.sendFeedback", "gui.stats", "options.difficulty");

	private static final String SUPPORT = "menu.reportBugs";
	private static final String SUPPORT_URL = "https://helpdesk.example/";

	/**
	 * this builds a new button with the source's label and bounds. its press opens SUPPORT_URL
	 * instead of running the source's action.
	 */
	private static AbstractButton supportButton(AbstractButton src) {
		return Button.m_253074_(src.m_6035_(),
						b -> Util.m_137581_().m_137646_(SUPPORT_URL))
				.m_252987_(src.m_252754_(), src.m_252907_(), src.m_5711_(), src.m_93694_())
				.m_253136_();
	}

	/** палитра: текст, лидеры, рамки и заливки плашек. */
	private static final int TEXT_IDLE = 0xFF9A9484;
	private static final int TEXT_HOVER = 0xFFF2ECDC;
	private static final int TEXT_OFF = 0xFF4C4A43;
	private static final int LEADER = 0xFF3A3833;
	private static final int EDGE_HOVER = 0xFFF2ECDC;
	private static final int EDGE_IDLE = 0xFF44423B;
	private static final int FILL_SKIN = 0xF00B0B0C;
	private static final int FILL_SKIN_HOT = 0xFA1B1B1E;
	private static final int FILL_STACK_HOT = 0x30FFFFFF;

	private static final int ROW_HEIGHT = 20;
	private static final int ROW_GAP = 3; // зазор между строками
	private static final int TOP = 90; // верх столбца, под шапкой
	private static final int BOTTOM_KEEP = 24;
	private static final int MIN_ROW = 12;
	private static final int PANEL = 560; // ширина шапки по центру экрана

	private static boolean stacked(Screen s) {
		return s != null && STACKED.contains(s.getClass().getSimpleName());
	}

	private static boolean skinned(Screen s) {
		return s != null && SKINNED.contains(s.getClass().getSimpleName());
	}

	private static boolean ours(Screen s) {
		return stacked(s) || skinned(s);
	}

	/** фон: тёмная заливка + сканлайны + затемнение краёв + шапка - до рендера кнопок. */
	@SubscribeEvent
	public static void onBackground(ScreenEvent.BackgroundRendered event) {
		Screen screen = event.getScreen();
		if (!ours(screen))
			return;
		GuiGraphics gfx = event.getGuiGraphics();
		Minecraft mc = Minecraft.m_91087_();
		int w = screen.f_96543_;
		int h = screen.f_96544_;
		// почти чёрная заливка всего экрана
		gfx.m_280509_(0, 0, w, h, 0xF5090909);
		// scanlines are one pixel tall, one every 3 pixels.
		for (int y = 0; y < h; y += 3)
			gfx.m_280509_(0, y, w, y + 1, 0x12FFFFFF);
		// затемнение у верхнего и нижнего края (градиент в прозрачность).
		gfx.m_280024_(0, 0, w, 40, 0xB0000000, 0x00000000);
		gfx.m_280024_(0, h - 40, w, h, 0x00000000, 0xB0000000);
		// шапка: строка бренда, под ней "_ИМЯ" экрана, ниже - линия.
		var headerFont = mc.f_91062_;
		int headerSize = 9;
		int plateY = 14;
		// with headerSize 9 the name sits at 27 and the rule at 40, each 1.5 lines below the one
		// above.
		int nameY = plateY + headerSize + headerSize / 2;
		int ruleY = nameY + headerSize + headerSize / 2;
		String brand = "_SIH-1 SUBJECT MONITOR_";
		String subject = "_" + title(screen);
		int plateW = Math.max(headerFont.m_92895_(brand), headerFont.m_92895_(subject));
		int panelLeft = (w - PANEL) / 2;
		int railL = Math.max(8, panelLeft); // левый край панели по центру, не ближе 8 к краю экрана
		gfx.m_280056_(mc.f_91062_, brand, railL, plateY, 0xFF6E6A5E, false);
		gfx.m_280056_(mc.f_91062_, subject, railL, nameY, TEXT_IDLE, false);
		// the rule is at most PANEL wide and stops 8 px short of the right edge. a width of 800
		// gives railL 120. a width of 400 gives panelLeft -80, so railL becomes 8.
		gfx.m_280509_(railL, ruleY, railL + Math.min(PANEL, w - railL - 8), ruleY + 1, LEADER);
	}

	/** мигание курсора: полсекунды виден, полсекунды нет. */
	private static boolean blink() {
		// this uses the wall clock, so the blink does not depend on game ticks.
		return (System.currentTimeMillis() / 500L) % 2L == 0L;
	}

	/** поля экрана по ширине: 1/6 ширины, не меньше 16 и не больше 220. */
	private static int margin(int screenW) {
		// a width of 480 gives 80, 60 gives 16 and 1920 gives 220.
		return Math.max(16, Math.min(screenW / 6, 220));
	}

	/** исходные заголовки экранов: в самом экране заголовок заменяется пустым,
	 *  а шапка рисует сохранённый текст. */
	private static final java.util.Map<Screen, String> NAMES = new java.util.WeakHashMap<>();

	private static void muteTitle(Screen s) {
		// init runs again when the same screen is rebuilt. by then its title is already blank, so
		// the first saved text must not be overwritten.
		if (NAMES.containsKey(s))
			return;
		NAMES.put(s, s.m_96636_().getString());
		// any reflection failure leaves the title visible. the saved text is already in NAMES
		// either way.
		try {
			for (java.lang.reflect.Field f : Screen.class.getDeclaredFields()) {
				if (!Component.class.isAssignableFrom(f.getType()))
					continue;
				f.setAccessible(true);
				// the identity match finds the field that holds this exact title object, and only
				// the first such field is blanked.
				if (f.get(s) == s.m_96636_()) {
					f.set(s, Component.m_237119_());
					return;
				}
			}
		} catch (Throwable ignored) {
		}
	}

	/** skinned экраны лепятся под шапку: сдвигаем виджеты выше нижней четверти
	 *  вниз так, чтобы верхний оказался у TOP, с проверкой низа. */
	private static void dropUnderHeader(Screen s) {
		if (!skinned(s))
			return;
		// a height of 240 gives a boundary of 180.
		int boundary = s.f_96544_ - s.f_96544_ / 4; // нижняя четверть экрана не трогается
		int topY = Integer.MAX_VALUE;
		int bottomY = Integer.MIN_VALUE;
		for (GuiEventListener l : s.m_6702_()) {
			// only visible widgets set topY and bottomY, but every widget above the boundary is
			// moved, hidden ones included.
			if (!(l instanceof AbstractWidget w) || !w.f_93624_ || w.m_252907_() >= boundary)
				continue;
			topY = Math.min(topY, w.m_252907_());
			bottomY = Math.max(bottomY, w.m_252907_() + w.m_93694_());
		}
		if (topY == Integer.MAX_VALUE)
			return;
		int shift = TOP - topY;
		if (shift <= 0)
			return; // уже ниже шапки
		// сдвиг не больше места, что осталось до границы с запасом BOTTOM_KEEP
		int stackBudget = boundary - BOTTOM_KEEP - bottomY;
		// example: topY 40, bottomY 150 and boundary 180 give a shift of 50 and a budget of
		// 180-24-150 = 6, so everything moves by 6.
		int applyShift = Math.min(shift, Math.max(0, stackBudget));
		if (applyShift <= 0)
			return;
		for (GuiEventListener l : s.m_6702_()) {
			if (!(l instanceof AbstractWidget w) || w.m_252907_() >= boundary)
				continue;
			w.m_253211_(w.m_252907_() + applyShift);
		}
	}

	/** название экрана для шапки: без точек и многоточий в конце, заглавными. */
	private static String title(Screen screen) {
		String original = NAMES.get(screen);
		// screens that muteTitle did not record fall back to their live title.
		String text = (original != null ? original : screen.m_96636_().getString()).trim();
		while (text.endsWith(".") || text.endsWith("…"))
			text = text.substring(0, text.length() - 1).trim();
		return text.toUpperCase();
	}

	/** подмена подписей кнопок по видимому тексту: текст -> ключ перевода. */
	private static final java.util.Map<String, String> RENAMED = java.util.Map.of(
			"Visual keybinder", "gui.the_stalker.screen.keybinder");

	/** приватное поле позиции слайдера; ищется один раз. */
	private static Field sliderValue;
	/**
	 * the flag is set on the first attempt, so a failed lookup is not repeated on every frame.
	 */
	private static boolean sliderValueTried;

	/** translation key компонента (или "" у плейн-текста). */
	private static String keyOf(Component message) {
		ComponentContents contents = message.m_214077_();
		// a cycle button reads "name: value" under options.generic_value; its name is the first argument.
		if (contents instanceof TranslatableContents tc && "options.generic_value".equals(tc.m_237508_())
				&& tc.m_237523_()[0] instanceof Component name)
			return keyOf(name);
		return contents instanceof TranslatableContents tc ? tc.m_237508_() : "";
	}

	@SubscribeEvent
	public static void onInit(ScreenEvent.Init.Post event) {
		Screen screen = event.getScreen();
		if (!ours(screen))
			return;
		// the title is saved before anything else, because the header reads it back from NAMES.
		muteTitle(event.getScreen());
		dropUnderHeader(event.getScreen());

		// у списков отключаем собственный фон и затемнение верха/низа
		for (GuiEventListener l : event.getListenersList()) {
			if (l instanceof AbstractSelectionList<?> list) {
				list.m_93488_(false);
				list.m_93496_(false);
			}
		}
		List<AbstractButton> buttons = new ArrayList<>();
		List<AbstractSliderButton> sliders = new ArrayList<>();
		// iterate over a copy, since listeners are removed and added inside the loop.
		for (GuiEventListener l : new ArrayList<>(event.getListenersList())) {
			// rows and sliders that are already wrapped are skipped, so a repeated init does not
			// wrap them a second time.
			if (!(l instanceof AbstractWidget w) || l instanceof Row || l instanceof Slider)
				continue;
			if (w instanceof AbstractSliderButton s) {
				sliders.add(s);
				continue;
			}
			if (w instanceof LockIconButton) { // замок сложности убираем
				event.removeListener(w);
				continue;
			}
			if (!(w instanceof AbstractButton b))
				continue;
			if (HIDDEN.contains(keyOf(b.m_6035_()))) {
				event.removeListener(w);
				continue;
			}
			// переименование по реально видимым подписям кнопок
			String shown = b.m_6035_().getString().trim();
			// this matches the displayed text, so it applies only while the label reads exactly as
			// a key in RENAMED.
			String renamed = RENAMED.get(shown);
			if (renamed != null)
				b.m_93666_(Component.m_237115_(renamed));
			buttons.add(b);
		}
		if (buttons.isEmpty() && sliders.isEmpty())
			return;
		// buttons are ordered top to bottom, then left to right, so the column keeps the original
		// reading order.
		buttons.sort(Comparator.comparingInt(AbstractWidget::m_252907_)
				.thenComparingInt(AbstractWidget::m_252754_));

		boolean stack = stacked(screen);
		int margin = margin(screen.f_96543_);
		int rowWidth = screen.f_96543_ - margin * 2;
		// "Готово" ставится отдельно внизу; если её нет - ничего не делаем.
		AbstractButton doneBtn = null;
		for (AbstractButton b : buttons)
			if ("gui.done".equals(keyOf(b.m_6035_()))) {
				doneBtn = b;
				break;
			}
		if (doneBtn != null)
			buttons.remove(doneBtn);

		// на паузе вторым пунктом добавляется открытие настройки микрофона
		if ("PauseScreen".equals(screen.getClass().getSimpleName()) && !buttons.isEmpty()) {
			// the list is non-empty here, so this is always index 1. the bounds are zero because
			// the row below places the button.
			buttons.add(Math.min(1, buttons.size()), Button.m_253074_(
					Component.m_237115_("gui.the_stalker.mic.open"),
					btn -> Minecraft.m_91087_().m_91152_(new VoiceChatDetectProcedure.MicConfigScreen())
			).m_252987_(0, 0, 0, 0).m_253136_());
		}

		// sliders fill the first slots, so in the column they always come above the buttons.
		int rows = buttons.size() + sliders.size();
		int pitch = step(screen, rows);
		int height = Math.max(MIN_ROW, pitch - ROW_GAP);
		int slot = 0;
		// слайдеры заменяются своей отрисовкой; в столбце полоса занимает правые 55% строки.
		for (AbstractSliderButton orig : sliders) {
			int y = stack ? TOP + slot * pitch : orig.m_252907_();
			// sw is taken as the remainder, so the bar ends flush with the row. for rowWidth 321
			// the bar starts 144 in and is 177 wide.
			int sx = stack ? margin + rowWidth * 45 / 100 : orig.m_252754_();
			int sw = stack ? rowWidth - rowWidth * 45 / 100 : orig.m_5711_();
			// исходный слайдер ставится на место полосы, чтобы пересчёт позиции
			// по координатам мыши совпадал с нарисованным
			if (stack) {
				orig.m_252865_(sx);
				orig.m_253211_(y);
				orig.m_93674_(sw);
			}
			event.removeListener(orig);
			event.addListener(new Slider(orig, sx, y, sw, stack ? height : orig.m_93694_(), stack, margin, rowWidth));
			slot++;
		}
		for (AbstractButton orig : buttons) {
			// when the support button is rebuilt, the row wraps the new one, while orig is still
			// what gets removed.
			AbstractButton src = SUPPORT.equals(keyOf(orig.m_6035_())) ? supportButton(orig) : orig;
			Row row = stack ? new Row(src, margin, TOP + slot * pitch, rowWidth, height, true)
					: new Row(src, src.m_252754_(), src.m_252907_(), src.m_5711_(), src.m_93694_(), false);
			event.removeListener(orig);
			event.addListener(row);
			slot++;
		}
		// "Готово" - у нижнего края экрана
		if (doneBtn != null) {
			// "done" sits BOTTOM_KEEP above the bottom edge and takes no slot, so the step count
			// does not include it.
			Row row = stack ? new Row(doneBtn, margin, screen.f_96544_ - BOTTOM_KEEP - height, rowWidth, height, true)
					: new Row(doneBtn, doneBtn.m_252754_(), doneBtn.m_252907_(), doneBtn.m_5711_(),
							doneBtn.m_93694_(), false);
			event.removeListener(doneBtn);
			event.addListener(row);
		}
		TheStalkerMod.LOGGER.debug("tm: {} - строк {}, столбцом: {}",
				screen.getClass().getSimpleName(), buttons.size(), stack);
	}

	/** шаг строк: свободная высота делится поровну на rows + 1 частей,
	 *  в пределах от MIN_ROW + ROW_GAP до ROW_HEIGHT + ROW_GAP. */
	private static int step(Screen screen, int rows) {
		// with no rows, the full step of 23 is used.
		if (rows <= 0)
			return ROW_HEIGHT + ROW_GAP;
		// example: a height of 240 with 8 rows gives 126/9 = 14, so the step is 15 and rows are 12
		// tall. a height of 480 gives 40, which is capped at 23, so rows are 20 tall.
		int free = (screen.f_96544_ - TOP - BOTTOM_KEEP) / (rows + 1);
		return Math.max(MIN_ROW + ROW_GAP, Math.min(ROW_HEIGHT + ROW_GAP, free));
	}

	/** строка: рисуется сама, нажатие передаёт исходной кнопке. */
	private static final class Row extends Button {

		private final AbstractButton source;
		private final boolean stacked;

		private Row(AbstractButton source, int x, int y, int width, int height, boolean stacked) {
			// pressing forwards to the source button, so the original action runs.
			super(x, y, width, height, source.m_6035_(), btn -> source.m_5691_(), f_252438_);
			this.source = source;
			this.stacked = stacked;
			// visibility is copied once here, while activity is re-read on every frame.
			this.f_93623_ = source.f_93623_;
			this.f_93624_ = source.f_93624_;
		}

		@Override
		protected void m_87963_(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
			this.f_93623_ = source.f_93623_; // активность берётся у исходной кнопки
			// hover counts only when the row is active, so an inactive row never highlights.
			boolean hovered = m_198029_() && this.f_93623_;
			Minecraft mc = Minecraft.m_91087_();
			int x = m_252754_();
			int y = m_252907_();
			int w = m_5711_();
			int h = m_93694_();
			// текст по вертикали в середине строки
			int ty = y + (h - 8) / 2;
			int color = !this.f_93623_ ? TEXT_OFF : hovered ? TEXT_HOVER : TEXT_IDLE;
			// the label is read from the source on every frame, so text changes on the source show
			// at once.
			String label = source.m_6035_().getString();

			if (!stacked) { // плашка (skinned экраны)
				plateOf(gfx, x, y, w, h, hovered, this.f_93623_);
				gfx.m_280137_(mc.f_91062_, label, x + w / 2, ty, color);
				return;
			}
			// подсветка строки с уголками
			if (hovered) {
				gfx.m_280509_(x, y, x + w, y + h, FILL_STACK_HOT);
				cornersOf(gfx, x, y, w, h);
			}
			// имя слева, метка справа; у неактивной кнопки метка "[ --- ]"
			String head = (hovered ? ">" : "_") + label;
			String seal = !this.f_93623_ ? "[ --- ]" : "[ ]";
			int headW = mc.f_91062_.m_92895_(head);
			int sealW = mc.f_91062_.m_92895_(seal);
			gfx.m_280056_(mc.f_91062_, head, x + 6, ty, color, false);
			gfx.m_280056_(mc.f_91062_, seal, x + w - 6 - sealW, ty, color, false);
			// точки-лидеры между именем и меткой, через 3 пикселя
			int leftEdge = x + 6 + headW + 4;
			int rightEdge = x + w - 6 - sealW - 4;
			// when the name reaches the tag, no dots are drawn.
			for (int lx = leftEdge; lx < rightEdge; lx += 3)
				gfx.m_280509_(lx, ty + 6, lx + 1, ty + 7, hovered ? color : LEADER);
			if (hovered && TmScreens.blink()) // мигающий курсор после имени
				gfx.m_280509_(x + 6 + headW + 1, ty + 7, x + 6 + headW + 6, ty + 8, TEXT_HOVER);
		}
	}

	/** позиция слайдера 0..1 из приватного f_93577_; если поле недоступно - 0.5. */
	private static double fractionOf(AbstractSliderButton slider) {
		// the lookup happens once. after a failure sliderValue stays null, and every bar shows the
		// middle.
		if (!sliderValueTried) {
			sliderValueTried = true;
			try {
				sliderValue = ObfuscationReflectionHelper.findField(AbstractSliderButton.class, "f_93577_");
			} catch (Throwable ignored) {
				TheStalkerMod.LOGGER.warn("tm: не читается положение слайдера, рисую половину");
			}
		}
		if (sliderValue == null)
			return 0.5;
		try {
			// the value is clamped to 0..1 before it reaches the bar.
			return Math.max(0.0, Math.min(1.0, sliderValue.getDouble(slider)));
		} catch (Throwable ignored) {
			return 0.5;
		}
	}

	/** слайдер: рисует свою текстовую полосу, весь ввод передаёт исходному слайдеру. */
	private static final class Slider extends AbstractWidget {

		private final AbstractSliderButton source;
		private final boolean stacked;
		// строка столбца, по которой рисуются подсветка и имя
		private final int rowX;
		private final int rowW;

		private Slider(AbstractSliderButton source, int x, int y, int w, int h, boolean stacked,
				int rowX, int rowW) {
			super(x, y, w, h, source.m_6035_());
			this.source = source;
			this.stacked = stacked;
			this.rowX = rowX;
			this.rowW = rowW;
			this.f_93623_ = source.f_93623_;
			this.f_93624_ = source.f_93624_;
		}

		// ввод - исходному слайдеру: клик, перетаскивание, отпускание, клавиши
		@Override
		public boolean m_6375_(double mx, double my, int btn) {
			// in the column the source was moved onto this widget's bounds, so its own
			// mouse-to-value mapping lines up with the drawn bar.
			return source.m_6375_(mx, my, btn);
		}

		@Override
		public boolean m_7979_(double mx, double my, int btn, double dx, double dy) {
			return source.m_7979_(mx, my, btn, dx, dy);
		}

		@Override
		public boolean m_6348_(double mx, double my, int btn) {
			return source.m_6348_(mx, my, btn);
		}

		@Override
		public boolean m_7933_(int key, int scan, int mods) {
			return source.m_7933_(key, scan, mods);
		}

		@Override
		protected void m_87963_(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
			Minecraft mc = Minecraft.m_91087_();
			boolean hovered = m_198029_() && this.f_93623_;
			int x = m_252754_();
			int y = m_252907_();
			int w = m_5711_();
			int h = m_93694_();
			int ty = y + (h - 8) / 2;
			int color = !this.f_93623_ ? TEXT_OFF : hovered ? TEXT_HOVER : TEXT_IDLE;
			String label = source.m_6035_().getString();

			if (!stacked) {
				// плашка как у кнопок, имя и полоса по центру
				plateOf(gfx, x, y, w, h, hovered, this.f_93623_);
				gfx.m_280137_(mc.f_91062_, label + "  " + bar(mc, w - 12), x + w / 2, ty, color);
				return;
			}
			if (hovered) {
				// the fill spans the whole row, but hover is tested on this widget's bounds, which
				// cover only the bar part.
				gfx.m_280509_(rowX, y, rowX + rowW, y + h, FILL_STACK_HOT);
				cornersOf(gfx, rowX, y, rowW, h);
			}
			String head = (hovered ? ">" : "_") + label;
			gfx.m_280056_(mc.f_91062_, head, rowX + 6, ty, color, false);
			// полоса прижата к правому краю
			String valueTag = bar(mc, w - 8);
			int tagW = mc.f_91062_.m_92895_(valueTag);
			gfx.m_280056_(mc.f_91062_, valueTag, x + w - 4 - tagW, ty, color, false);
			// точки-лидеры между именем и полосой, через 3 пикселя
			int leftEdge = rowX + 6 + mc.f_91062_.m_92895_(head) + 4;
			int rightEdge = x + w - 4 - tagW - 4;
			for (int lx = leftEdge; lx < rightEdge; lx += 3)
				gfx.m_280509_(lx, ty + 6, lx + 1, ty + 7, hovered ? color : LEADER);
		}

		/** полоса из 4..30 клеток по ширине: '#' до ползунка '|', дальше '-',
		 *  по краям "||". */
		private String bar(Minecraft mc, int availablePx) {
			double frac = TmScreens.fractionOf(source);
			// max(1) keeps the division below off zero.
			int dash = Math.max(1, mc.f_91062_.m_92895_("-"));
			// 5 cells are held back for the four edge bars and the thumb, and the result is
			// clamped to 4..30. for example, 170 px at 6 px per cell gives 23.
			int length = Math.max(4, Math.min(30, availablePx / dash - 5));
			// with frac 0.5 and length 23 the thumb is 12, which gives twelve '#', then '|', then
			// eleven '-'.
			int thumb = (int) Math.round(frac * length);
			StringBuilder bar = new StringBuilder("||");
			for (int i = 0; i < length; i++) {
				if (i == thumb)
					bar.append('|');
				bar.append(i < thumb ? '#' : '-');
			}
			// the loop never reaches index length, so a thumb at the far end has to be added here.
			if (thumb >= length)
				bar.append('|'); // ползунок на самом краю
			return bar.append("||").toString();
		}

		@Override
		protected void m_168797_(NarrationElementOutput narration) {
			narration.m_169146_(NarratedElementType.TITLE, source.m_6035_());
		}
	}

	/** плашка: заливка и рамка в цвет состояния (неактивна / ховер / обычная). */
	private static void plateOf(GuiGraphics gfx, int x, int y, int w, int h, boolean hovered, boolean active) {
		gfx.m_280509_(x, y, x + w, y + h, hovered ? FILL_SKIN_HOT : FILL_SKIN);
		int edge = !active ? 0xFF2A2925 : hovered ? EDGE_HOVER : EDGE_IDLE;
		gfx.m_280509_(x, y, x + w, y + 1, edge);
		gfx.m_280509_(x, y + h - 1, x + w, y + h, edge);
		gfx.m_280509_(x, y, x + 1, y + h, edge);
		gfx.m_280509_(x + w - 1, y, x + w, y + h, edge);
	}

	/** уголки подсветки строки столбца. */
	private static void cornersOf(GuiGraphics gfx, int x, int y, int w, int h) {
		int c = EDGE_HOVER;
		// each corner is two arms 6 px long and one pixel thick.
		gfx.m_280509_(x, y, x + 6, y + 1, c);
		gfx.m_280509_(x, y, x + 1, y + 6, c);
		gfx.m_280509_(x + w - 6, y, x + w, y + 1, c);
		gfx.m_280509_(x + w - 1, y, x + w, y + 6, c);
		gfx.m_280509_(x, y + h - 1, x + 6, y + h, c);
		gfx.m_280509_(x, y + h - 6, x + 1, y + h, c);
		gfx.m_280509_(x + w - 6, y + h - 1, x + w, y + h, c);
		gfx.m_280509_(x + w - 1, y + h - 6, x + w, y + h, c);
	}
}
