/*
 * Music disc with comparator output 0 and a length of 600 ticks that plays the mod's vhstape1
 * sound, which is looked up lazily from the sound registry.
 */
package net.mcreator.thestalker.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.registries.ForgeRegistries;

public class WatchtowerLogItem extends RecordItem {
	public WatchtowerLogItem() {
		super(0,
				() -> ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("the_stalker:vhstape1")),
				new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON), 600);
	}
}
