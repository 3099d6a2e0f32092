/*
 * Shows a grid of buttons from WOODS or FARMS, chosen by the farm flag. Pressing one passes its
 * plan id to TmBlueprint.show and closes the screen. A single button under the grid calls
 * TmBlueprint.hide instead. Rendering recomputes the same grid geometry to draw the title, the
 * hint and the door or log icons over the buttons.
 */
package net.mcreator.thestalker.tm;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Экран выбора чертежа дома или фермы: своя кнопка на каждый вариант дерева
 * и кнопка, убирающая чертёж.
 */
public class TmHouseScreen extends Screen {
	/** {id плана, предмет-дверь для картинки, подпись кнопки} */
	private static final String[][] WOODS = {
			{"house_oak",      "minecraft:oak_door",      "Дуб"},
			{"house_spruce",   "minecraft:spruce_door",   "Ель"},
			{"house_birch",    "minecraft:birch_door",    "Берёза"},
			{"house_jungle",   "minecraft:jungle_door",   "Тропическое"},
			{"house_acacia",   "minecraft:acacia_door",   "Акация"},
			{"house_dark_oak", "minecraft:dark_oak_door", "Тёмный дуб"},
			{"house_mangrove", "minecraft:mangrove_door", "Мангр"},
			{"house_cherry",   "minecraft:cherry_door",   "Вишня"},
	};
	/** То же для фермы, картинкой служит бревно. */
	private static final String[][] FARMS = {
			{"farm_oak",      "minecraft:oak_log",      "Дуб"},
			{"farm_spruce",   "minecraft:spruce_log",   "Ель"},
			{"farm_birch",    "minecraft:birch_log",    "Берёза"},
			{"farm_jungle",   "minecraft:jungle_log",   "Тропическое"},
			{"farm_acacia",   "minecraft:acacia_log",   "Акация"},
			{"farm_dark_oak", "minecraft:dark_oak_log", "Тёмный дуб"},
			{"farm_mangrove", "minecraft:mangrove_log", "Мангр"},
			{"farm_cherry",   "minecraft:cherry_log",   "Вишня"},
	};

	/**
	 * These grid sizes are shared by m_7856_ and m_88315_, so buttons and icons move together when
	 * they change.
	 */
	private static final int COLS = 4;
	private static final int CELL_W = 104;
	private static final int CELL_H = 24;
	private static final int GAP = 4;

	/** Один экран на дом и на ферму. */
	private final boolean farm;

	public TmHouseScreen(boolean farm) {
		super(Component.m_237115_(farm ? "gui.the_stalker.farm.title" : "gui.the_stalker.house.title"));
		this.farm = farm;
	}

	private String[][] plans() {
		return farm ? FARMS : WOODS;
	}

	@Override
	protected void m_7856_() {
		String[][] plans = plans();
		// Rows round up: 8 plans over 4 columns gives 2 rows. The grid is then 4·104 + 3·4 = 428
		// wide and 2·24 + 4 = 52 high.
		int rows = (plans.length + COLS - 1) / COLS;
		int totalW = COLS * CELL_W + (COLS - 1) * GAP;
		int totalH = rows * CELL_H + (rows - 1) * GAP;
		// Centred: a screen 480 wide gives left = (480 − 428) / 2 = 26.
		int left = (f_96543_ - totalW) / 2;
		int top = (f_96544_ - totalH) / 2;

		m_142416_(Button.m_253074_(Component.m_237115_("gui.the_stalker.house.drop"),
				b -> {
					TmBlueprint.hide();
					m_7379_();
				}).m_252987_((f_96543_ - CELL_W) / 2, top + rows * (CELL_H + GAP) + 4, CELL_W, CELL_H).m_253136_());

		for (int i = 0; i < plans.length; i++) {
			// Copied into a local so each button's lambda keeps its own plan id.
			String name = plans[i][0];
			// Example: i = 5 lands in column 1, row 1, at left + 108 and top + 28.
			int x = left + (i % COLS) * (CELL_W + GAP);
			int y = top + (i / COLS) * (CELL_H + GAP);
			m_142416_(Button.m_253074_(Component.m_237113_(plans[i][2]),
					b -> {
						TmBlueprint.show(name);
						m_7379_();
					}).m_252987_(x, y, CELL_W, CELL_H).m_253136_());
		}
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	@Override
	public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
		// Order matters: m_280273_ draws first, then super draws the buttons, then labels and
		// icons go on top.
		m_280273_(gui);
		super.m_88315_(gui, mouseX, mouseY, partialTick);

		Minecraft mc = Minecraft.m_91087_();
		String[][] plans = plans();
		// This repeats the m_7856_ geometry and must stay in step with it, or icons drift off
		// their buttons.
		int rows = (plans.length + COLS - 1) / COLS;
		int totalH = rows * CELL_H + (rows - 1) * GAP;
		int top = (f_96544_ - totalH) / 2;

		// The title sits 34 pixels above the grid and the hint 20 pixels above it.
		gui.m_280653_(mc.f_91062_, Component.m_237115_(
				farm ? "gui.the_stalker.farm.title" : "gui.the_stalker.house.title"),
				f_96543_ / 2, top - 34, 0xFFB0A88F);
		gui.m_280653_(mc.f_91062_, Component.m_237115_(
				farm ? "gui.the_stalker.farm.hint" : "gui.the_stalker.house.hint"),
				f_96543_ / 2, top - 20, 0xFF9A9481);

		int totalW = COLS * CELL_W + (COLS - 1) * GAP;
		int left = (f_96543_ - totalW) / 2;
		for (int i = 0; i < plans.length; i++) {
			Item icon = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(plans[i][1]));
			// An unknown item id only loses its icon; its button still works.
			if (icon == null) continue;
			int x = left + (i % COLS) * (CELL_W + GAP);
			int y = top + (i / COLS) * (CELL_H + GAP);
			// The icon is inset 4 pixels from the button's top-left corner.
			gui.m_280480_(new ItemStack(icon), x + 4, y + 4);
		}
	}
}
