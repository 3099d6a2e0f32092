/*
 * Opens the computer menu when a player uses the block. On the server, the menu is built with a
 * buffer holding the block's position. The same position goes to the client as extra screen data,
 * so both sides know which computer is open.
 */
package net.mcreator.thestalker.block;

import io.netty.buffer.Unpooled;

import net.mcreator.thestalker.world.inventory.ComputerScreenGuiMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/** The computer: using it opens the computer screen (internet and shop) for its position. */
public class ComputerBlock extends Block {
	public ComputerBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(1f, 10f).m_60955_());
	}

	@Override
	public InteractionResult m_6227_(BlockState blockstate, Level world, BlockPos pos, Player entity, InteractionHand hand, BlockHitResult hit) {
		// Only the server-side player opens the screen; on the client the call does nothing but
		// report success.
		if (entity instanceof ServerPlayer player) {
			// Passing pos as the extra data makes the client-side menu receive the same position
			// the server menu gets.
			NetworkHooks.openScreen(player, new MenuProvider() {
				@Override
				public Component m_5446_() {
					return Component.m_237113_("Computer");
				}

				@Override
				public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
					// The server builds its own fresh buffer with the position, matching what the
					// client reads from the network.
					return new ComputerScreenGuiMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(pos));
				}
			}, pos);
		}
		// SUCCESS is returned on both sides, so the use counts as handled even when no screen
		// opens.
		return InteractionResult.SUCCESS;
	}
}
