/*
 * Declares the mod's blocks in a deferred register for the "the_stalker" namespace. Each supplier
 * builds its block only when the registry event fires, after TheStalkerMod attaches REGISTRY to
 * the mod bus. Each RegistryObject's get() only works after that registration.
 */
package net.mcreator.thestalker.init;

import net.mcreator.thestalker.block.BarricadeBlockBlock;
import net.mcreator.thestalker.block.CameraBlock;
import net.mcreator.thestalker.block.ComputerBlock;
import net.mcreator.thestalker.block.RadioBlock;
import net.mcreator.thestalker.block.WallTorchoffBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TheStalkerModBlocks {
	/**
	 * REGISTRY is declared before the entries because each of the following initializers calls it.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "the_stalker");
	/**
	 * "box" is a plain Block with no behaviour of its own.
	 */
	public static final RegistryObject<Block> BOX = REGISTRY.register("box", () -> new Block(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60913_(1f, 1f)));
	public static final RegistryObject<Block> RADIO = REGISTRY.register("radio", () -> new RadioBlock());
	public static final RegistryObject<Block> COMPUTER = REGISTRY.register("computer", () -> new ComputerBlock());
	public static final RegistryObject<Block> BARRICADE_BLOCK = REGISTRY.register("barricade_block", () -> new BarricadeBlockBlock());
	/**
	 * "torch_off" is a plain Block with the same property chain as WallTorchoffBlock, but it has
	 * no facing state.
	 */
	public static final RegistryObject<Block> TORCH_OFF = REGISTRY.register("torch_off", () -> new Block(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60913_(0f, 0f).m_60910_().m_60955_()));
	public static final RegistryObject<Block> WALL_TORCHOFF = REGISTRY.register("wall_torchoff", () -> new WallTorchoffBlock());
	/**
	 * Registry names such as "camera" must match the block's resource files.
	 */
	public static final RegistryObject<Block> CAMERA = REGISTRY.register("camera", () -> new CameraBlock());
}
