// Stand-in for Minecraft's Items: the vanilla items the code uses, plus a block item for each vanilla block, under minecraft:<name>.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = reg("air", new Item(new Item.Properties()));
    public static final Item f_41870_ = block("white_wool");
    public static final Item f_42000_ = block("torch");
    public static final Item f_42594_ = block("cobblestone");
    public static final Item f_42383_ = reg("iron_sword", new SwordItem(new Item.Properties().m_41503_(250)));
    public static final Item f_42385_ = reg("iron_pickaxe", new DiggerItem(new Item.Properties().m_41503_(250)));
    public static final Item f_42386_ = reg("iron_axe", new DiggerItem(new Item.Properties().m_41503_(250)));
    public static final Item f_42423_ = reg("wooden_axe", new DiggerItem(new Item.Properties().m_41503_(59)));
    public static final Item f_42427_ = reg("stone_pickaxe", new DiggerItem(new Item.Properties().m_41503_(131)));
    public static final Item f_42428_ = reg("stone_axe", new DiggerItem(new Item.Properties().m_41503_(131)));
    public static final Item f_42469_ = reg("iron_chestplate", new ArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41503_(240)));
    public static final Item f_42409_ = reg("flint_and_steel", new FlintAndSteelItem(new Item.Properties().m_41503_(64)));
    public static final Item f_42413_ = reg("coal", new Item(new Item.Properties()));
    public static final Item f_42414_ = reg("charcoal", new Item(new Item.Properties()));
    public static final Item f_42446_ = reg("bucket", new BucketItem(() -> Fluids.f_76191_, new Item.Properties().m_41487_(16)));
    public static final Item f_42447_ = reg("water_bucket", new BucketItem(() -> Fluids.f_76193_, new Item.Properties().m_41487_(1).m_41495_(f_42446_)));
    public static final Item f_42500_ = reg("bone", new Item(new Item.Properties()));
    public static final Item f_42615_ = reg("written_book", new WrittenBookItem(new Item.Properties().m_41487_(16)));
    public static final Item f_42406_ = reg("bread", new Item(new Item.Properties().food(5)));
    public static final Item f_42410_ = reg("apple", new Item(new Item.Properties().food(4)));
    public static final Item f_42486_ = reg("cooked_porkchop", new Item(new Item.Properties().food(8)));
    public static final Item f_42530_ = reg("cooked_cod", new Item(new Item.Properties().food(5)));
    public static final Item f_42531_ = reg("cooked_salmon", new Item(new Item.Properties().food(6)));
    public static final Item f_42580_ = reg("cooked_beef", new Item(new Item.Properties().food(8)));
    public static final Item f_42582_ = reg("cooked_chicken", new Item(new Item.Properties().food(6)));
    public static final Item f_42583_ = reg("rotten_flesh", new Item(new Item.Properties().food(4)));
    public static final Item f_42658_ = reg("mutton", new Item(new Item.Properties().food(2)));
    public static final Item f_42659_ = reg("cooked_mutton", new Item(new Item.Properties().food(6)));
    public static final Item f_42698_ = reg("cooked_rabbit", new Item(new Item.Properties().food(5)));

    static {
        // Every minecraft block still without an item gets a BlockItem with default properties,
        // including blocks that have no item in vanilla, such as fire, water or wall torches.
        for (Block b : ForgeRegistries.BLOCKS.getValues()) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(b);
            if (id.m_135827_().equals("minecraft") && b != Blocks.f_50016_ && !ForgeRegistries.ITEMS.containsKey(id))
                reg(id.m_135815_(), new BlockItem(b, new Item.Properties()));
        }
    }

    private static Item reg(String name, Item item) {
        ForgeRegistries.ITEMS.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), item);
        return item;
    }

    /** A block item when the block exists, else a plain item of that name. */
    private static Item block(String name) {
        // If f_50016_ is still null or the block is not registered, a plain Item is registered,
        // which does nothing when used on a block; in vanilla these three are always block items.
        Block b = Blocks.f_50016_ == null ? null : ForgeRegistries.BLOCKS.getValue(ResourceLocation.fromNamespaceAndPath("minecraft", name));
        return reg(name, b == null ? new Item(new Item.Properties()) : new BlockItem(b, new Item.Properties()));
    }
}
