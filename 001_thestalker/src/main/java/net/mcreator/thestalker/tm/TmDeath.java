/*
 * On the server, a player's death is logged with the damage source, the killer's type (or "нет")
 * and the health value read at that moment. A respawn that does not come from conquering the End
 * sets that value to ON_RESPAWN, caps a second value at 8 and then plays the "death" line through
 * TmVoice.entity.
 */
package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmDeath {

	private TmDeath() {
	}

	// здоровье после возрождения
	private static final float ON_RESPAWN = 4.0f;

	// пишем в лог причину смерти игрока
	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		DamageSource source = event.getSource();
		Entity killer = source.m_7639_();
		TheStalkerMod.LOGGER.info("tm: смерть игрока. источник {}, виновник {}, здоровья было {}", source.m_19385_(),
				killer == null ? "нет" : killer.m_6095_().toString(), player.m_21223_());
	}

	// после смерти игрок возвращается ослабленным и голодным
	@SubscribeEvent
	public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		// A respawn after conquering the End is not a death, so health and hunger stay as they
		// are.
		if (event.isEndConquered())
			return;
		player.m_21153_(ON_RESPAWN);
		// Math.min only lowers the value: 20 becomes 8, and 5 stays 5.
		player.m_36324_().m_38705_(Math.min(player.m_36324_().m_38702_(), 8));

		TmVoice.entity(player, "death");
	}

}
