// Stand-in for the other mods the project looks up by id: each registers its items, mobs and sounds only when setting standin.mods names it.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public final class OtherMods {
    /** How long the boot intro of "gameintro" shows, and how often the ambience and cave mods make a noise, in client ticks. */
    public static final int INTRO_TICKS = 100, NOISE_EVERY = 200;
    private static int clientTicks;

    private OtherMods() {}

    /** True when the host was asked to load the mod (standin.mods). */
    public static boolean loaded(String id) { return ModList.get().isLoaded(id); }

    /** Called by a class of another mod as it loads: without its mod the class can't be used, as if it were missing. */
    public static void need(String id) {
        if (!loaded(id)) throw new IllegalStateException("mod " + id + " is not loaded");
    }

    /** Called once by the host after the load sequence. */
    public static void load() {
        if (loaded("flashlightmod")) { item("flashlightmod:flashlight"); item("flashlightmod:battery"); }
        if (loaded("ftbquests")) item("ftbquests:book");
        if (loaded("whispering_spirits")) mob("whispering_spirits:whispering_spirit");
        if (loaded("apollyon")) for (String id : new String[]{"the_fallen", "the_damned", "the_infector"}) mob("apollyon:" + id);
        for (String mod : new String[]{"cave_dweller", "assimilator"}) {
            if (!loaded(mod)) continue;
            mob(mod + ":" + mod);
            for (int n = 1; n <= 4; n++) sound(mod + ":cavenoise_" + n);
        }
        if (loaded("ambientsounds")) { sound("ambientsounds:wind"); sound("ambientsounds:animals"); }
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ClientTickEvent.class, OtherMods::clientTick);
    }

    private static void item(String id) { ForgeRegistries.ITEMS.register(ResourceLocation.parse(id), new Item(new Item.Properties())); }

    private static void sound(String id) { ForgeRegistries.SOUND_EVENTS.register(ResourceLocation.parse(id), SoundEvent.m_262824_(ResourceLocation.parse(id))); }

    private static void mob(String id) {
        ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.parse(id),
                EntityType.Builder.<Creature>m_20704_(Creature::new, MobCategory.MONSTER).m_20699_(0.6f, 1.9f).m_20712_(id));
    }

    /** The client side of the mods: the boot intro over the first ticks, then now and then the ambience and a cave noise. */
    private static void clientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        Minecraft mc = Minecraft.m_91087_();
        clientTicks++;
        if (loaded("gameintro") && clientTicks == 1) mc.overlay = new GameIntroOverlay();
        if (clientTicks == INTRO_TICKS + 1 && mc.overlay instanceof GameIntroOverlay) mc.overlay = null;
        if (mc.f_91074_ == null || clientTicks % NOISE_EVERY != 0) return;
        for (String id : new String[]{"ambientsounds:wind", "ambientsounds:animals", "cave_dweller:cavenoise_1", "assimilator:cavenoise_1"}) {
            SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse(id));
            if (sound != null) mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(sound, 1f));
        }
    }

    /** A mob of another mod: walks and attacks as a plain monster, chasing and hitting its target. */
    public static class Creature extends Monster {
        public Creature(EntityType<? extends Creature> type, Level level) { super(type, level); }

        @Override
        protected void m_8099_() { f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true)); }
    }

    /** The intro another mod shows over the game as it boots ("gameintro"); nothing else is known of it. */
    public static class GameIntroOverlay extends Overlay {
    }
}
