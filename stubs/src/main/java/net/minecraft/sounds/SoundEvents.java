// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mods play, registered under minecraft:<id> (ids not known from the callers are named by field).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Makes each sound under the minecraft namespace and registers it in Forge's sound registry when
 * the class loads; WOODEN_DOOR_OPEN is the same object as f_12627_, and ambient.cave is wrapped in
 * a Holder.
 */
public class SoundEvents {
    private static SoundEvent of(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        SoundEvent sound = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, sound);
        return sound;
    }

    public static final Holder<SoundEvent> f_11689_ = Holder.m_205709_(of("ambient.cave"));
    public static final SoundEvent f_11778_ = of("item.bucket.empty");
    public static final SoundEvent f_11781_ = of("item.bucket.fill");
    public static final SoundEvent f_11983_ = of("block.glass.break");
    public static final SoundEvent f_12627_ = of("block.wooden_door.open");
    public static final SoundEvent WOODEN_DOOR_OPEN = f_12627_;
    public static final SoundEvent CHEST_OPEN = of("block.chest.open");
    public static final SoundEvent CHEST_CLOSE = of("block.chest.close");
    public static final SoundEvent FIRE_EXTINGUISH = of("block.fire.extinguish");
    public static final SoundEvent FLINTANDSTEEL_USE = of("item.flintandsteel.use");
    public static final SoundEvent f_11851_ = of("f_11851_");
    public static final SoundEvent f_11913_ = of("f_11913_");
    public static final SoundEvent f_11924_ = of("f_11924_");
    public static final SoundEvent f_12018_ = of("f_12018_");
    public static final SoundEvent f_12088_ = of("f_12088_");
    public static final SoundEvent f_12323_ = of("f_12323_");
    public static final SoundEvent f_12342_ = of("f_12342_");
    public static final SoundEvent f_12432_ = of("f_12432_");
    public static final SoundEvent f_12549_ = of("f_12549_");
    public static final SoundEvent f_12599_ = of("f_12599_");
    public static final SoundEvent f_12635_ = of("f_12635_");
    public static final SoundEvent f_215762_ = of("f_215762_");
}
