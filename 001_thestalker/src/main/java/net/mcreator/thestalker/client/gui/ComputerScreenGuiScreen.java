/*
 * Client screen for a computer block menu: a 432 by 240 panel with two text buttons that switch
 * between an internet view and a shop view, with at most one open at a time. While the internet
 * view is open, draw calls now and then swap in a randomly chosen translated message and play a
 * notification sound. While the shop is open, six unlabeled order buttons are shown. Each order
 * click goes through canOrder, which enforces a cooldown shared by all instances and plays a buy
 * or error sound; on success it forwards the button index to the menu through m_105208_.
 */
package net.mcreator.thestalker.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import net.mcreator.thestalker.world.inventory.ComputerScreenGuiMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.PlainTextButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ComputerScreenGuiScreen extends AbstractContainerScreen<ComputerScreenGuiMenu> {

	private final static HashMap<String, Object> guistate = ComputerScreenGuiMenu.guistate;

	private final Level world;

	private final int x, y, z;

	private final Player entity;

	Button button_shop;

	Button button_internet;

	Button button_orde1, button_orde2, button_orde3, button_orde4, button_orde5, button_orde6;

	/**
	 * Both flags start false, so a fresh screen shows only the background and no order buttons.
	 */
	private boolean internetOpen = false;
	private boolean shopOpen = false;

	/**
	 * Holds a translation key, not display text, and stays empty until the first swap in m_88315_.
	 */
	private String stalkerMessage = "";
	private long lastMessageChange = 0;
	/**
	 * Milliseconds between message swaps; because lastMessageChange starts at 0, the first draw
	 * with the internet view open swaps at once.
	 */
	private static final long MESSAGE_DELAY = 12000;

	// Shared by all computer screens so reopening the screen does not reset the cooldown
	private static final long ORDER_COOLDOWN = 5000;
	private static long lastOrderTime = 0;

	/**
	 * Kept per instance, so every newly created screen plays the start sound once, on its first
	 * draw.
	 */
	private boolean playedStartSound = false;

	private final String[] messages = {"msg.the_stalker.tm.computer.line1", "msg.the_stalker.tm.computer.line2", "msg.the_stalker.tm.computer.line3",
			"msg.the_stalker.tm.computer.line4", "msg.the_stalker.tm.computer.line5", "msg.the_stalker.tm.computer.line6",
			"msg.the_stalker.tm.computer.line7", "msg.the_stalker.tm.computer.line8", "msg.the_stalker.tm.computer.line9",
			"msg.the_stalker.tm.computer.line10"};

	/**
	 * Copies the menu's position and player so sounds and button actions need no further lookup;
	 * f_97726_ and f_97727_ get the 432 by 240 size that the texture and button offsets below are
	 * laid out against.
	 */
	public ComputerScreenGuiScreen(ComputerScreenGuiMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.f_97726_ = 432;
		this.f_97727_ = 240;
	}

	/**
	 * Does nothing when there is no player or level; otherwise it looks the sound up by name in
	 * the the_stalker namespace on every call and plays it at the player's current coordinates.
	 */
	private void playSound(String soundName) {
		if (this.entity != null && this.entity.m_9236_() != null) {
			this.entity.m_9236_().m_7785_(this.entity.m_20185_(), this.entity.m_20186_(), this.entity.m_20189_(), ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", soundName)), SoundSource.PLAYERS, 1.0F, 1.0F, false);
		}
	}

	/**
	 * Checks and records in one step: a click at t=10000 after a success at t=6000 gives 4000 <
	 * 5000, so it plays error and returns false without touching lastOrderTime; a click at t=11000
	 * gives 5000, passes, and moves lastOrderTime to 11000.
	 */
	private boolean canOrder() {
		if (System.currentTimeMillis() - lastOrderTime >= ORDER_COOLDOWN) {
			lastOrderTime = System.currentTimeMillis();
			playSound("buy");
			return true;
		} else {
			playSound("error");
			return false;
		}
	}

	@Override
	public boolean m_7043_() {
		return true;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// Rotation is driven by draw calls, not ticks, and only while the internet view is open;
		// the elapsed time keeps growing while the view is closed, so reopening it more than 12
		// seconds after the last swap swaps immediately.
		if (internetOpen && System.currentTimeMillis() - lastMessageChange > MESSAGE_DELAY) {
			lastMessageChange = System.currentTimeMillis();
			// Math.random() lies in [0, 1), so with 10 keys the product lies in [0, 10) and the
			// cast gives an index from 0 to 9; the same key can come up twice in a row.
			stalkerMessage = messages[(int) (Math.random() * messages.length)];
			playSound("notificacion");
		}

		if (!playedStartSound) {
			playedStartSound = true;
			playSound("start");
		}

		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		// The last four arguments repeat the width and height, so each texture is drawn whole at
		// 1:1 scale; the overlays are drawn after the background so they sit on top of it.
		guiGraphics.m_280163_(ResourceLocation.parse("the_stalker:textures/screens/backgroundpcdefinitivo.png"), this.f_97735_ + 3, this.f_97736_, 0, 0, 430, 240, 430, 240);

		if (internetOpen) {
			guiGraphics.m_280163_(ResourceLocation.parse("the_stalker:textures/screens/notification_window.png"), this.f_97735_ + 2, this.f_97736_, 0, 0, 434, 240, 434, 240);
		}
		if (shopOpen) {
			guiGraphics.m_280163_(ResourceLocation.parse("the_stalker:textures/screens/shopframe.png"), this.f_97735_ + 3, this.f_97736_, 0, 0, 434, 240, 434, 240);
		}

		RenderSystem.disableBlend();
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// m_237115_ treats stalkerMessage as a translation key rather than literal text.
		if (internetOpen) {
			guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(stalkerMessage), 201, 132, 0, false);
		}
	}

	@Override
	public boolean m_7933_(int key, int scanCode, int modifiers) {
		// Key code 256 calls the player's m_6915_ and is reported as handled, so super never sees
		// it; every other key takes the default path.
		if (key == 256) {
			this.f_96541_.f_91074_.m_6915_();
			return true;
		}
		return super.m_7933_(key, scanCode, modifiers);
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		// Opening internet closes the shop, but toggling it off leaves both views closed;
		// updateButtons then brings the order buttons in line.
		this.button_internet = new PlainTextButton(this.f_97735_ - 31, this.f_97736_ + 53, 67, 20,
				Component.m_237115_("gui.the_stalker.computer_screen_gui.button_internet"), e -> {
			internetOpen = !internetOpen;
			if (internetOpen)
				shopOpen = false;
			updateButtons();
		}, this.f_96547_);
		this.m_142416_(this.button_internet);

		this.button_shop = new PlainTextButton(this.f_97735_ - 10, this.f_97736_ + 89, 46, 20,
				Component.m_237115_("gui.the_stalker.computer_screen_gui.button_shop"), e -> {
			shopOpen = !shopOpen;
			if (shopOpen)
				internetOpen = false;
			updateButtons();
		}, this.f_96547_);
		this.m_142416_(this.button_shop);

		// Order buttons carry empty labels and send indices 1 to 6 with the menu's f_38840_; the
		// send happens only when canOrder passes, while a buy or error sound plays on every click.
		this.button_orde1 = new PlainTextButton(this.f_97735_ + 176, this.f_97736_ + 123, 51, 20, Component.m_237113_(""), e -> {
			if (canOrder())
				this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 1);
		}, this.f_96547_);
		this.button_orde2 = new PlainTextButton(this.f_97735_ + 228, this.f_97736_ + 123, 51, 20, Component.m_237113_(""), e -> {
			if (canOrder())
				this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 2);
		}, this.f_96547_);
		this.button_orde3 = new PlainTextButton(this.f_97735_ + 281, this.f_97736_ + 123, 51, 20, Component.m_237113_(""), e -> {
			if (canOrder())
				this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 3);
		}, this.f_96547_);
		this.button_orde4 = new PlainTextButton(this.f_97735_ + 176, this.f_97736_ + 183, 51, 20, Component.m_237113_(""), e -> {
			if (canOrder())
				this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 4);
		}, this.f_96547_);
		this.button_orde5 = new PlainTextButton(this.f_97735_ + 228, this.f_97736_ + 183, 51, 20, Component.m_237113_(""), e -> {
			if (canOrder())
				this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 5);
		}, this.f_96547_);
		this.button_orde6 = new PlainTextButton(this.f_97735_ + 281, this.f_97736_ + 183, 51, 20, Component.m_237113_(""), e -> {
			if (canOrder())
				this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 6);
		}, this.f_96547_);

		this.m_142416_(button_orde1);
		this.m_142416_(button_orde2);
		this.m_142416_(button_orde3);
		this.m_142416_(button_orde4);
		this.m_142416_(button_orde5);
		this.m_142416_(button_orde6);

		// The buttons were just created, so this syncs their visibility with shopOpen, an instance
		// field that keeps its value across calls to m_7856_.
		updateButtons();
	}

	// Order buttons are only visible while the shop is open
	private void updateButtons() {
		button_orde1.f_93624_ = shopOpen;
		button_orde2.f_93624_ = shopOpen;
		button_orde3.f_93624_ = shopOpen;
		button_orde4.f_93624_ = shopOpen;
		button_orde5.f_93624_ = shopOpen;
		button_orde6.f_93624_ = shopOpen;
	}
}
