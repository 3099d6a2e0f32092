/*
 * Links camera blocks to a panel stack by keeping their packed positions in a long list tag named
 * "LinkedCameras". Using the panel on a block whose registry path is "camera" first drops saved
 * entries whose loaded position no longer holds a camera, then toggles the clicked position: a new
 * position is appended and a known one is removed. Using it in the air opens the camera screen on
 * the client with the held stack. Other code can call cleanInvalidCameras to prune a list by the
 * same rule.
 */
package net.mcreator.thestalker.item;

import net.mcreator.thestalker.procedures.CameraScreenProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class CameraPanelItem extends Item {
	public CameraPanelItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Level level = context.m_43725_();
		BlockPos pos = context.m_8083_();
		BlockState state = level.m_8055_(pos);
		Player player = context.m_43723_();

		// Only the path is compared, so a block with the path camera from any namespace counts; an
		// unregistered block gets an empty path.
		String blockPath = ForgeRegistries.BLOCKS.getKey(state.m_60734_()) != null
				? ForgeRegistries.BLOCKS.getKey(state.m_60734_()).m_135815_()
				: "";

		if (blockPath.equals("camera") && player != null) {
			ItemStack stack = context.m_43722_();
			CompoundTag tag = stack.m_41784_();
			// Type 4 asks for long tags; a stack without the key starts from an empty list.
			ListTag list = tag.m_128441_("LinkedCameras") ? tag.m_128437_("LinkedCameras", 4) : new ListTag();

			// Limpiar cámaras rotas
			cleanInvalidCameras(level, list);

			long packed = pos.m_121878_();
			int index = indexOf(list, packed);

			// Example: with [A, B] saved, clicking C appends it at index 2 and reports camera 3,
			// while clicking A removes index 0 and reports 1, so B becomes camera 1.
			if (index == -1) {
				// CONECTAR
				list.add(LongTag.m_128882_(packed));
				tag.m_128365_("LinkedCameras", list);
				index = list.size() - 1; // el nuevo siempre es el último

				// The tag changes on both sides, but the action-bar message is sent only on the
				// client, so the player sees it once.
				if (level.f_46443_) {
					player.m_5661_(
							Component.m_237110_("msg.the_stalker.campanel.connected", index + 1),
							true);
				}

			} else {
				// DESCONECTAR
				int shownNumber = index + 1; // el número visual antes de borrar
				list.remove(index);
				tag.m_128365_("LinkedCameras", list);

				if (level.f_46443_) {
					player.m_5661_(
							Component.m_237110_("msg.the_stalker.campanel.disconnected", shownNumber),
							true);
				}
			}

			return InteractionResult.m_19078_(level.f_46443_);
		}

		return super.m_6225_(context);
	}

	private int indexOf(ListTag list, long value) {
		for (int i = 0; i < list.size(); i++) {
			if (((LongTag) list.get(i)).m_7046_() == value)
				return i;
		}
		return -1;
	}

	public static void cleanInvalidCameras(Level level, ListTag list) {
		// Walking backwards means that removing index i does not shift the entries that are still
		// to be checked.
		for (int i = list.size() - 1; i >= 0; i--) {
			long packed = ((LongTag) list.get(i)).m_7046_();
			BlockPos pos = BlockPos.m_122022_(packed);
			// An unloaded chunk reads as air; its camera stays linked and shows "no signal".
			if (!level.m_46749_(pos))
				continue;
			BlockState state = level.m_8055_(pos);
			String blockPath = ForgeRegistries.BLOCKS.getKey(state.m_60734_()) != null
					? ForgeRegistries.BLOCKS.getKey(state.m_60734_()).m_135815_()
					: "";

			if (!blockPath.equals("camera"))
				list.remove(i);
		}
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		// Right-clicking in the air never consumes the stack, and only the client opens the
		// screen.
		InteractionResultHolder<ItemStack> result = InteractionResultHolder.m_19092_(entity.m_21120_(hand),
				world.f_46443_);
		ItemStack itemstack = result.m_19095_();
		if (world.f_46443_) {
			CameraScreenProcedure.execute(itemstack);
		}
		return result;
	}
}
