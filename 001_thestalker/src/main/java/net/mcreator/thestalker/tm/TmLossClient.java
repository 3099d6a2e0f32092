package net.mcreator.thestalker.tm;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * From day 2 on, the "ambientsounds" sounds whose path starts with
 * animals or wind are silenced.
 *
 * The event is not cancelled; its sound is set to null.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmLossClient {

	private TmLossClient() {
	}

	private static final String AMBIENT = "ambientsounds";

	/** the sound groups that are silenced */
	private static final String[] SILENCED = {"animals", "wind"};

	private static final int FROM_DAY = 2; // from which day the forest gets quiet

	@SubscribeEvent
	public static void onPlaySound(PlaySoundEvent event) {
		SoundInstance sound = event.getSound();
		if (sound == null)
			return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null)
			return;
		// Whole 24000-tick days of the level time, counted from 1. Times 0 to 23999 are day 1 and
		// stay untouched.
		long elapsed = mc.f_91073_.m_46468_() / 24000L;
		if (elapsed + 1 < FROM_DAY)
			return;

		ResourceLocation id = sound.m_7904_();
		// Only the "ambientsounds" namespace is affected. Paths like "animals…" or "wind…" in
		// other namespaces play normally.
		if (!AMBIENT.equals(id.m_135827_()))
			return;
		String path = id.m_135815_();
		for (String group : SILENCED)
			if (path.startsWith(group)) {
				event.setSound(null);
				return;
			}
	}
}
