package net.mcreator.thestalker.tm;

import java.util.List;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmLife {

	private TmLife() {
	}

	// cows, sheep, pigs and chickens - peaceful animals
	private static final String[] KINDS = {"minecraft:cow", "minecraft:sheep", "minecraft:pig", "minecraft:chicken"};

	private static final int TRY_EVERY = 300;// ticks between checks
	private static final int TARGET = 6;// once this many animals are near the player, nothing more is spawned
	private static final double COUNT_RANGE = 48;
	private static final int MIN_AWAY = 20, MAX_AWAY = 40;
	private static final int ATTEMPTS = 12;

	private static final String KEY_SAID = "TmLifeEmptyDay";      // the day the empty forest was last remarked on
	private static final String KEY_ASKED = "TmLifeEmptyAsked";   // set once the empty forest has been remarked on
	private static final String KEY_BIRDS = "TmLifeBirdsSaid";    // the bird line is said only once
	private static final String KEY_DAWN_X = "TmLifeDawnX";
	private static final String KEY_DAWN_Z = "TmLifeDawnZ";
	private static final String KEY_DAWN_DAY = "TmLifeDawnDay";   // the day the first position was recorded

	private static final int NOTICE_FROM_DAY = 2;                 // no remark before this day
	private static final double NOTICE_AFTER = 0.34;              // the remark is no earlier than this in the cycle...
	private static final double NOTICE_BEFORE = 0.52;             // ...and no later than this
	private static final int AWAY_NEED = 70;                      // blocks to have walked from the first position of the day
	private static final double LOOK_AROUND = 40;                 // any animal within this range and nothing is said

	/** biomes where birds would be expected to sing */
	private static boolean singing(ServerLevel level, BlockPos pos) {
		Holder<Biome> biome = level.m_204166_(pos);
		return biome.m_203656_(BiomeTags.f_207611_) || biome.m_203656_(BiomeTags.f_207609_)
				|| biome.m_203656_(BiomeTags.f_207610_) || biome.m_203656_(BiomeTags.f_215816_);
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// The tick event fires in both phases; keeping only END runs this once per player tick.
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.player instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level))
			return;
		// Overworld only, and one check every 300 ticks of the player's own tick count, so players
		// are checked independently.
		if (level.m_46472_() != Level.f_46428_ || player.f_19797_ % TRY_EVERY != 0)
			return;

		TmState state = TmState.get(level);
		if (state == null)
			return;

		// before day 4 nothing is spawned - the forest stays empty and may only be remarked on
		if (state.getDay() < TmSpawns.LIFE_RETURNS_DAY) {
			noticeEmpty(level, player, state);
			return;
		}

		// once this many animals are near the player, nothing more is spawned
		List<Animal> around = level.m_45976_(Animal.class, player.m_20191_().m_82400_(COUNT_RANGE));
		// Counts every Animal within 48 blocks, not just the four listed kinds.
		if (around.size() >= TARGET)
			return;

		spawnOne(level, player);
	}

	/** once a day, in daylight mid-cycle, remarks on the empty forest after the player walked away
	 * from where they stood at the first check of the day and no animal is around */
	private static void noticeEmpty(ServerLevel level, ServerPlayer player, TmState state) {
		// Days below 2 return before any tag is read, so a missing int tag (read as 0) can never
		// look like today's day.
		int day = state.getDay();
		if (day < NOTICE_FROM_DAY)
			return;
		CompoundTag data = player.getPersistentData();
		// Writing the day below, before the line is spoken, limits the remark to once per day.
		if (data.m_128451_(KEY_SAID) == day)
			return;
		// For a cycle of 10000 ticks, the window runs from tick 3400 to tick 5200.
		long cycle = TmSchedule.cycleRealTicks(day);
		if (state.getCycleTicks() < cycle * NOTICE_AFTER || state.getCycleTicks() > cycle * NOTICE_BEFORE)
			return;
		// under open sky and during the day only
		if (!level.m_45527_(player.m_20183_()) || TmSchedule.nightProgress(day, state.getCycleTicks()) >= 0)
			return;
		// The first check that passes the window, sky and daylight tests records the position and
		// says nothing. The remark can only come on a later check, at least 300 ticks afterwards.
		if (data.m_128451_(KEY_DAWN_DAY) != day) {
			// first check of the day: remember where the player stands
			data.m_128405_(KEY_DAWN_DAY, day);
			data.m_128405_(KEY_DAWN_X, player.m_146903_());
			data.m_128405_(KEY_DAWN_Z, player.m_146907_());
			return;
		}
		int dx = player.m_146903_() - data.m_128451_(KEY_DAWN_X), dz = player.m_146907_() - data.m_128451_(KEY_DAWN_Z);
		// This compares squared horizontal distances, so 70 blocks means dx² + dz² of at least
		// 4900. Height is ignored.
		if (dx * dx + dz * dz < AWAY_NEED * AWAY_NEED)
			return;
		// nothing is said with any animal nearby
		if (!level.m_45976_(Animal.class, player.m_20191_().m_82400_(LOOK_AROUND)).isEmpty())
			return;
		data.m_128405_(KEY_SAID, day);

		// The bird line needs a singing biome and m_46471_ false. Otherwise the plain line is used
		// even the first time.
		boolean birds = singing(level, player.m_20183_()) && !level.m_46471_();
		// the missing birds are mentioned only once; afterwards the plain line is used
		if (birds && !data.m_128471_(KEY_BIRDS)) {
			data.m_128379_(KEY_BIRDS, true);
			data.m_128379_(KEY_ASKED, true);
			TmVoice.inner(player, "woods.empty");
		} else {
			data.m_128379_(KEY_ASKED, true);
			TmVoice.inner(player, "woods.why");
		}
		TheStalkerMod.LOGGER.debug("tm: пустой лес на дне {}, птицы: {}", day, birds);
	}

	private static void spawnOne(ServerLevel level, ServerPlayer player) {
		// Picks one of the four kinds at random. An id missing from the registry skips this check.
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(KINDS[level.m_213780_().m_188503_(KINDS.length)]));
		if (type == null)
			return;
		for (int attempt = 0; attempt < ATTEMPTS; attempt++) {
			// the first attempts only take spots out of the player's sight; the rest take any valid spot
			BlockPos where = pick(level, player, attempt < ATTEMPTS * 2 / 3);
			if (where == null)
				continue;
			// The entity is only created once a spot is found. After that the method returns,
			// whether or not adding it to the level worked.
			Entity entity = type.m_20615_(level);
			if (!(entity instanceof Mob mob))
				return;
			mob.m_7678_(where.m_123341_() + 0.5, where.m_123342_(), where.m_123343_() + 0.5,
					level.m_213780_().m_188501_() * 360, 0);
			mob.m_6518_(level, level.m_6436_(where), MobSpawnType.MOB_SUMMONED, null, null);
			// Marked persistent so spawned animals do not despawn and undo the count toward
			// TARGET.
			mob.m_21530_();
			if (level.m_7967_(mob))
				TheStalkerMod.LOGGER.debug("tm: живность {} подселена в {}", type.m_20675_(), where);
			return;
		}
	}

	/** a free surface spot on tagged ground under open sky, 20 to 40 blocks from the player */
	private static BlockPos pick(ServerLevel level, ServerPlayer player, boolean hidden) {
		double angle = level.m_213780_().m_188500_() * Math.PI * 2;
		// nextInt(21) gives a distance of 20 to 40 blocks inclusive.
		int away = MIN_AWAY + level.m_213780_().m_188503_(MAX_AWAY - MIN_AWAY + 1);
		int x = (int) (player.m_20185_() + Math.cos(angle) * away);
		int z = (int) (player.m_20189_() + Math.sin(angle) * away);
		// Loading is checked one block above the minimum build height, so unloaded chunks are
		// skipped before the heightmap is read.
		if (!level.m_46749_(new BlockPos(x, level.m_141937_() + 1, z)))
			return null; // not loaded
		BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
		// The ground block is the one under the surface position; the animal stands in the surface
		// block itself.
		if (!level.m_8055_(surface.m_7495_()).m_204336_(BlockTags.f_184228_))
			return null; // only on the tagged ground
		// Both the feet block and the block above must be air or have an empty collision shape.
		if (!free(level, surface) || !free(level, surface.m_7494_()))
			return null;
		if (!level.m_45527_(surface)) // open sky only
			return null;
		// hidden spots must be out of the player's line of sight
		if (hidden && visible(level, player, surface))
			return null;
		return surface;
	}

	private static boolean free(ServerLevel level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		return state.m_60795_() || state.m_60812_(level, pos).m_83281_();
	}

	private static boolean visible(ServerLevel level, ServerPlayer player, BlockPos pos) {
		Vec3 from = player.m_146892_();
		Vec3 to = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5);
		// The spot is visible only if a ray from the player's eyes to one block above the spot
		// hits no colliding block. Fluids do not block it.
		return level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player))
				.m_6662_() == HitResult.Type.MISS;
	}
}
