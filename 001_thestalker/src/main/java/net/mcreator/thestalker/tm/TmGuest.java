package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Гость: ближайший свой моб рядом с игроком получает тег, ускоряется и идёт
 * к игроку, а потом со звуком исчезает.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmGuest {
	private TmGuest() {}

	private static final String TAG = "tm_guest";
	private static final String KEY_TICKS = "TmGuestTicks";

	/** Радиус поиска гостя вокруг игрока. */
	private static final double FIND = 24;
	/** Через столько тиков гость уходит в любом случае. */
	private static final int GIVE_UP = 20 * 40;
	/** Сколько тиков гость остаётся, когда у игрока почти не осталось здоровья. */
	private static final int LINGER = 30;
	private static final double SPEED = 1.25;

	/**
	 * Берёт ближайшего своего моба без тега в радиусе {@link #FIND}, включает
	 * ему ИИ, ставит фазу преследования и цель — игрока.
	 */
	public static void take(ServerPlayer player) {
		if (!(player.m_9236_() instanceof ServerLevel level)) return;

		Mob guest = null;
		double best = Double.MAX_VALUE;
		// Keeps the own mob closest to the player. Tagged mobs are skipped, so the same mob is not
		// taken twice.
		for (Entity ent : level.m_45933_(player, player.m_20191_().m_82400_(FIND))) {
			if (!(ent instanceof Mob mob)) continue;
			if (!TmMobs.isOwn(mob) || mob.m_19880_().contains(TAG)) continue;
			double d = mob.m_20280_(player);
			if (d < best) {
				best = d;
				guest = mob;
			}
		}
		if (guest == null) {
			TheStalkerMod.LOGGER.warn("tm: дверь открыли, но гостя рядом не нашлось");
			return;
		}

		// The tag is what onLevelTick looks for, so any mob carrying it is driven by tickOne every
		// tick.
		guest.m_20049_(TAG);
		guest.m_21530_();
		guest.m_21557_(false);
		TmControl.setPhase(guest, TmPhase.STALK);
		guest.m_6710_(player);

		// The attribute may be absent. When present, its base is multiplied by 1.25 once, because
		// a tagged mob is never taken again.
		if (guest.m_21051_(Attributes.f_22279_) != null) {
			guest.m_21051_(Attributes.f_22279_).m_22100_(
					guest.m_21051_(Attributes.f_22279_).m_22115_() * SPEED);
		}
		TheStalkerMod.LOGGER.info("tm: гость в доме, идёт к игроку");
	}

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.level instanceof ServerLevel level)) return;

		// A copy is walked, since tickOne may discard a guest from the level's own list.
		for (Entity ent : TmMobs.entities(level)) {
			if (!(ent instanceof Mob guest)) continue;
			if (!guest.m_19880_().contains(TAG)) continue;
			tickOne(level, guest);
		}
	}

	private static void tickOne(ServerLevel level, Mob guest) {
		CompoundTag data = guest.getPersistentData();
		// The age counter lives in the mob's persistent data and grows by one each tick. GIVE_UP
		// is 800 ticks, which is 40 s.
		int age = data.m_128451_(KEY_TICKS) + 1;
		data.m_128405_(KEY_TICKS, age);

		Player player = level.m_45930_(guest, 64);
		// The guest leaves if there is no ServerPlayer within 64 blocks, if that player is dead,
		// or if the age passes GIVE_UP.
		if (!(player instanceof ServerPlayer sp) || !sp.m_6084_() || age > GIVE_UP) {
			leave(level, guest);
			return;
		}

		// The target is renewed once every 20 ticks, in case it was lost.
		if (age % 20 == 0 && guest.m_5448_() != sp) {
			guest.m_6710_(sp);
		}
		if (sp.m_21223_() <= TmControl.FLOOR_HEALTH) {
			// age is at least 1, so a stored 0 always means the low-health moment has not been
			// recorded yet.
			if (data.m_128451_("TmGuestDone") == 0) {
				data.m_128405_("TmGuestDone", age);
				sp.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false, false));
			}
			// The guest leaves LINGER (30) ticks after health first dropped to 2 or less.
			if (age - data.m_128451_("TmGuestDone") >= LINGER) leave(level, guest);
		}
	}

	private static void leave(ServerLevel level, Mob guest) {
		SoundEvent gone = ForgeRegistries.SOUND_EVENTS.getValue(
				ResourceLocation.fromNamespaceAndPath("the_stalker", "dissapear"));
		// If the sound is not registered, the guest is removed silently.
		if (gone != null) {
			level.m_6263_(null, guest.m_20185_(), guest.m_20186_(), guest.m_20189_(),
					gone, SoundSource.HOSTILE, 0.9f, 1f);
		}
		guest.m_146870_();
		TheStalkerMod.LOGGER.info("tm: гость ушёл");
	}
}
