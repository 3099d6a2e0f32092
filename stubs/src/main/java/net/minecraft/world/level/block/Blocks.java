// Stand-in for Minecraft's Blocks: the vanilla blocks the code names, registered as minecraft:<name>.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = reg("air", new Block(p().m_60996_()));
    public static final Block AIR = f_50016_;
    public static final Block f_50069_ = reg("stone", new Block(p()));
    public static final Block f_50652_ = reg("cobblestone", new Block(p()));
    public static final Block f_152550_ = reg("deepslate", new Block(p()));
    public static final Block f_152551_ = reg("cobbled_deepslate", new Block(p()));
    public static final Block f_49997_ = reg("coal_ore", new Block(p()));
    public static final Block f_152469_ = reg("deepslate_coal_ore", new Block(p()));
    public static final Block f_49996_ = reg("iron_ore", new Block(p()));
    public static final Block f_152468_ = reg("deepslate_iron_ore", new Block(p()));
    public static final Block f_50752_ = reg("bedrock", new Block(p()));
    public static final Block f_50493_ = reg("dirt", new Block(p()));
    public static final Block f_50440_ = reg("grass_block", new Block(p()));
    public static final Block f_50546_ = reg("coarse_dirt", new Block(p()));
    public static final Block f_50093_ = reg("farmland", new Block(p()));
    public static final Block f_50705_ = reg("oak_planks", new Block(p()));
    public static final Block f_50398_ = reg("oak_slab", new SlabBlock(p()));
    public static final Block f_50505_ = reg("black_concrete", new Block(p()));
    public static final Block f_50033_ = reg("cobweb", new Block(p().m_60910_()));
    public static final Block f_50088_ = reg("redstone_wire", new Block(p().m_60910_()));
    public static final Block f_50627_ = reg("structure_void", new Block(p().m_60910_()));
    public static final Block f_50081_ = reg("torch", new TorchBlock(p().m_60910_().m_60953_(s -> 14)));
    public static final Block TORCH = f_50081_;
    public static final Block f_50082_ = reg("wall_torch", new WallTorchBlock(p().m_60910_().m_60953_(s -> 14)));
    public static final Block WALL_TORCH = f_50082_;
    public static final Block f_50139_ = reg("soul_torch", new TorchBlock(p().m_60910_().m_60953_(s -> 10)));
    public static final Block f_50140_ = reg("soul_wall_torch", new WallTorchBlock(p().m_60910_().m_60953_(s -> 10)));
    public static final Block f_50083_ = reg("fire", new Block(p().m_60910_().m_60953_(s -> 15)));
    public static final Block f_50084_ = reg("soul_fire", new Block(p().m_60910_().m_60953_(s -> 10)));
    public static final Block f_50681_ = reg("lantern", new Block(p().m_60955_().m_60953_(s -> 15)));
    /**
     * Always gives light 15 and has no lit property, unlike Minecraft, where a campfire gives
     * light only while lit.
     */
    public static final Block f_50683_ = reg("campfire", new Block(p().m_60955_().m_60953_(s -> 15)));
    public static final Block f_50701_ = reg("shroomlight", new Block(p().m_60953_(s -> 15)));
    public static final Block f_50087_ = reg("chest", new ChestBlock(p()));
    public static final Block CHEST = f_50087_;
    public static final Block f_50325_ = reg("trapped_chest", new ChestBlock(p()));
    public static final Block TRAPPED_CHEST = f_50325_;
    /**
     * A plain block with no block entity, unlike Minecraft's barrel, which holds 27 slots.
     */
    public static final Block f_50618_ = reg("barrel", new Block(p()));
    public static final Block f_50091_ = reg("crafting_table", new CraftingTableBlock(p()));
    /**
     * Gives no light here, unlike Minecraft, where a lit furnace gives 13.
     */
    public static final Block f_50094_ = reg("furnace", new AbstractFurnaceBlock(p()));
    public static final Block f_50095_ = reg("oak_sign", new StandingSignBlock(p()));
    public static final Block f_50310_ = reg("skeleton_skull", new SkullBlock(p()));
    public static final Block f_50316_ = reg("player_head", new SkullBlock(p()));
    public static final Block f_50058_ = reg("glass", new GlassBlock(p().m_60955_()));
    public static final Block GLASS = f_50058_;
    public static final Block f_50185_ = reg("glass_pane", new IronBarsBlock(p().m_60955_()));
    public static final Block GLASS_PANE = f_50185_;

    static {
        // The wood families, beds and crops the houses, farms and scenes are built of; no file names them as constants.
        for (String wood : new String[] {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry"}) {
            reg(wood + "_log", new Block(p()));
            if (!wood.equals("oak")) reg(wood + "_planks", new Block(p()));
            reg(wood + "_door", new DoorBlock(p().m_60955_()));
            reg(wood + "_trapdoor", new TrapDoorBlock(p().m_60955_()));
            reg(wood + "_leaves", new LeavesBlock(p().m_60955_()));
        }
        reg("red_bed", new BedBlock(p().m_60955_()));
        reg("white_bed", new BedBlock(p().m_60955_()));
        reg("wheat", new CropBlock(p().m_60910_()));
        reg("water", new LiquidBlock(p().m_60910_()));
        reg("jukebox", new JukeboxBlock(p()));
    }

    private static Properties p() { return Properties.m_284310_(); }

    private static Block reg(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
    public static final Block f_50080_ = reg("obsidian", new Block(p()));
    /**
     * Gives no light here, unlike Minecraft's nether portal, which gives 11.
     */
    public static final Block f_50142_ = reg("nether_portal", new Block(p().m_60910_()));
}
