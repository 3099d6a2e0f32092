// Stand-in for Forge's BuildCreativeModeTabContentsEvent: mods add items to a creative tab; the items are kept in order.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemLike> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }

    public void m_246326_(ItemLike item) { entries.add(item); }

    public void accept(ItemLike item) { m_246326_(item); }

    /**
     * The added ItemLikes come back in order, duplicates included, while Forge's getEntries holds
     * item stacks with their tab visibility.
     */
    public List<ItemLike> getEntries() { return entries; }
}
