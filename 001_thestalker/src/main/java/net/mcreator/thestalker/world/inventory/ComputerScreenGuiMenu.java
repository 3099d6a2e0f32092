/*
 * Backs a menu with no slots whose button presses, handled on the server, add fixed stacks of
 * items to the pressing player's inventory. The opening packet's block position is copied into x,
 * y and z. Buttons 1 to 6 each map to one item and count, and any other id goes to the parent
 * class.
 */
package net.mcreator.thestalker.world.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.thestalker.init.TheStalkerModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

public class ComputerScreenGuiMenu extends AbstractContainerMenu implements Supplier<Map<Integer, Slot>> {

	/**
	 * Static, so one map is shared by every instance of this menu; nothing in this class reads or
	 * writes it.
	 */
	public final static HashMap<String, Object> guistate = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	private IItemHandler internal;
	private final Map<Integer, Slot> customSlots = new HashMap<>();

	public ComputerScreenGuiMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(TheStalkerModMenus.COMPUTER_SCREEN_GUI.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		// A zero-slot handler: the menu holds no items, and customSlots stays empty.
		this.internal = new ItemStackHandler(0);
		BlockPos pos = null;
		// With no extra data, x, y and z keep their default of 0.
		if (extraData != null) {
			pos = extraData.m_130135_();
			this.x = pos.m_123341_();
			this.y = pos.m_123342_();
			this.z = pos.m_123343_();
		}
	}

	@Override
	public boolean m_6875_(Player player) {
		// The menu never closes on its own, whatever the player's distance from the stored
		// position.
		return true;
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index) {
		// There are no slots, so a shift-click moves nothing.
		return ItemStack.f_41583_;
	}

	@Override
	public Map<Integer, Slot> get() {
		return customSlots;
	}
	@Override
	public boolean m_6366_(Player player, int buttonId) {
		// Items are added only on the server side; on the client this check fails and the call
		// drops to the parent.
		if (!player.m_9236_().f_46443_) {
			// 1 = Дать 10 предметов
			if (buttonId == 1) {
				player.m_150109_().m_36054_(new ItemStack(Items.f_42406_, 10));
				return true;
			}
			// 2 = Дать 10 предметов
			else if (buttonId == 2) {
				player.m_150109_().m_36054_(new ItemStack(Items.f_42410_, 10));
				return true;
			}
			// 3 = Дать 1 предмет
			else if (buttonId == 3) {
				player.m_150109_().m_36054_(new ItemStack(Items.f_42385_, 1));
				return true;
			}
			// 4 = Дать 10 баррикад
			else if (buttonId == 4) {
				// The item is looked up by its registry name at click time rather than held as a
				// constant.
				net.minecraft.world.item.Item barricade = ForgeRegistries.ITEMS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker","barricade"));
				player.m_150109_().m_36054_(new ItemStack(barricade, 10));
				return true;
			}
			// 5 = Дать 32 предмета
			else if (buttonId == 5) {
				player.m_150109_().m_36054_(new ItemStack(Items.f_42413_, 32));
				return true;
			}
			// 6 = Дать 1 предмет
			else if (buttonId == 6) {
				player.m_150109_().m_36054_(new ItemStack(Items.f_42383_, 1));
				return true;
			}
		}
		// Reached for ids outside 1 to 6 and for every client-side call.
		return super.m_6366_(player, buttonId);
	}
}
