/*
 * Runs small random scare events for server players in the overworld who are neither creative nor
 * spectators. Each player tick counts down a timer kept in the player's persistent data. When it
 * reaches zero, the timer is rearmed with a gap that shrinks as the world state's loss grows.
 * Then, unless another scenario is running, pick builds a pool of eligible event ids from the day,
 * time and nearby blocks, and run sends one random id to a sound or block-change helper. Login and
 * respawn arm the timer, and a right-click handler turns the mod's unlit torches back into vanilla
 * ones, undoing torchOut.
 */
package net.mcreator.thestalker.tm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Случайные мелкие события вокруг игрока.
 *
 * Звуки, скрипы, гаснущие факелы, короткие эффекты. Событие выбирается по дню,
 * времени суток и окружению игрока.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmEvents {
	private TmEvents() {
	}

	/**
	 * Per-player countdown in ticks until the next event attempt; a positive value means the
	 * player is still waiting.
	 */
	private static final String TAG_TIMER = "TmEventTimer";

	/** Интервал между событиями, тики. */
	private static final int[] MIN_GAP = {3600, 3300, 3000, 2700, 2400, 2100, 1800};
	/**
	 * Paired with MIN_GAP by index, which is the loss clamped to 0..6; at loss 0 the gap is 3600
	 * plus nextInt(3601), so 3600 to 7200 ticks, and at loss 6 it is 1800 to 3600. Each entry must
	 * not fall below its MIN_GAP entry, or nextInt gets a non-positive bound.
	 */
	private static final int[] MAX_GAP = {7200, 6600, 6000, 5400, 4800, 4200, 3600};

	/** Радиус поиска блоков вокруг игрока по горизонтали. */
	private static final int NEAR = 7;

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Forge fires this event in both START and END phases, so filtering to END makes the timer
		// drop by one per tick.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		if (!(event.player instanceof ServerPlayer player) || !(player.level() instanceof ServerLevel level)) {
			return;
		}
		if (level.dimension() != Level.OVERWORLD) {
			return;
		}
		// While the player is creative, a spectator or dead, the timer is not decremented at all,
		// so it stays frozen until they return.
		if (player.isSpectator() || player.isCreative() || !player.isAlive()) {
			return;
		}
		CompoundTag data = player.getPersistentData();
		int timer = data.getInt(TAG_TIMER);
		// Returning here means an attempt happens only on the tick the counter is already zero.
		if (timer > 0) {
			data.putInt(TAG_TIMER, timer - 1);
			return;
		}

		// With no world state the timer stays at zero, so the attempt repeats every tick until the
		// state is available.
		TmState state = TmState.get(level);
		if (state == null) {
			return;
		}
		/* Чем больше потеря, тем короче промежутки между событиями. */
		int loss = Math.min(6, Math.max(0, state.getLoss()));
		int day = state.getDay();
		// The timer is rearmed before the blocking checks below, so a skipped attempt still waits
		// a full gap instead of retrying next tick; at loss 3 that is 2700 + nextInt(2701), or
		// 2700 to 5400 ticks.
		data.putInt(TAG_TIMER, MIN_GAP[loss] + level.random.nextInt(MAX_GAP[loss] - MIN_GAP[loss] + 1));

		/* Во время кошмара, сопровождения, вступления и сна — не лезем. */
		if (TmNightmare.isRunning(player) || TmEscort.isRunning(player) || TmOpening.isRunning(player)
				|| player.isSleeping()) {
			return;
		}
		if (TmScenes.armed() != null) {
			return;
		}
		String id = pick(level, player, day);
		if (id == null) {
			return;
		}
		run(level, player, id);
		TheStalkerMod.LOGGER.debug("tm: событие {} на дне {}", id, day);
	}

	@SubscribeEvent
	public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		arm(event.getEntity());
	}

	@SubscribeEvent
	public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
		arm(event.getEntity());
	}

	/**
	 * A positive countdown is kept as it is; otherwise the first gap always comes from the loss-0
	 * range, 3600 to 7200 ticks, because no world state is read here.
	 */
	private static void arm(Player player) {
		CompoundTag data = player.getPersistentData();
		if (data.contains(TAG_TIMER) && data.getInt(TAG_TIMER) > 0) {
			return;
		}
		data.putInt(TAG_TIMER, MIN_GAP[0] + player.getRandom().nextInt(MAX_GAP[0] - MIN_GAP[0] + 1));
	}

	/**
	 * Клик ПКМ по погасшему факелу из набора The Stalker зажигает его.
	 * Остальные блоки не трогаем.
	 */
	@SubscribeEvent
	public static void onRelight(PlayerInteractEvent.RightClickBlock event) {
		// Only the server changes the block; clients get the new state through the block update.
		if (event.getLevel().isClientSide()) {
			return;
		}
		BlockState state = event.getLevel().getBlockState(event.getPos());
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.getBlock());
		if (id == null || !"the_stalker".equals(id.getNamespace())) {
			return;
		}
		BlockState lit;
		if ("torch_off".equals(id.getPath())) {
			lit = Blocks.TORCH.defaultBlockState();
		} else if ("wall_torchoff".equals(id.getPath())) {
			lit = Blocks.WALL_TORCH.defaultBlockState();
			// Copies the facing so the lit wall torch hangs on the same wall; if the unlit block
			// lacks the property, the vanilla default facing is used.
			if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
				lit = lit.setValue(BlockStateProperties.HORIZONTAL_FACING, state.getValue(BlockStateProperties.HORIZONTAL_FACING));
			}
		} else {
			return;
		}
		event.getLevel().setBlock(event.getPos(), lit, 3);
		event.getLevel().playSound(null, event.getPos(), SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 0.6f, 1.2f);
		// Cancelling stops the normal right-click handling, such as using or placing the held
		// item, on the same click.
		event.setCanceled(true);
	}

	/* ------------------------------------------------------------------ выбор */

	private static String pick(ServerLevel level, ServerPlayer player, int day) {
		// Surface means the sky is visible from the player's feet, so indoorNight covers both
		// roofed and underground spots at night.
		BlockPos around = player.blockPosition();
		boolean surface = level.canSeeSky(around);
		// The day time modulo 24000 gives the time within the current day that TmSchedule.isNight
		// expects.
		boolean night = TmSchedule.isNight(level.getDayTime() % 24000L);
		boolean indoorNight = !surface && night;
		boolean hasDoor = doorNear(level, around) != null;
		boolean hasChest = has(level, around, s -> s.getBlock() == Blocks.CHEST || s.getBlock() == Blocks.TRAPPED_CHEST);
		boolean hasWindow = has(level, around, s -> s.getBlock() == Blocks.GLASS || s.getBlock() == Blocks.GLASS_PANE);
		// Torches are counted in a box three blocks up and down, one block shallower than the box
		// used for doors and chests.
		int torchCount = torches(level, around).size();

		List<String> pool = new ArrayList<>();
		/* треск ветки вдали — только под открытым небом */
		if (surface) {
			pool.add("stick_far");
		}
		/* хруст рядом — с 2-го дня где угодно */
		if (day >= 2) {
			pool.add("crunch_near");
		}
		if (day >= 3 && indoorNight) {
			pool.add("roof_steps");
		}
		if (day >= 3 && night && hasDoor) {
			pool.add("door_creak");
		}
		/* ровно один стук, никогда серия */
		if (day >= 3 && night && hasDoor) {
			// This has the same condition as door_creak, so a nearby door at night from day 3 adds
			// two entries to the pool.
			pool.add("knock_once");
		}
		if (day >= 2 && indoorNight && torchCount >= 3) {
			pool.add("torch_out");
		}
		if (day >= 3 && !surface && hasChest) {
			pool.add("chest_rustle");
		}
		if (day >= 4 && night && hasWindow) {
			pool.add("window_knock");
		}
		if (day >= 4) {
			pool.add("breath_back");
		}
		/* затемнение — только ночью */
		if (day >= 4 && night) {
			pool.add("flicker");
		}
		if (day >= 5) {
			pool.add("whisper_close");
		}
		/* статика — только не под открытым небом */
		if (day >= 5 && !surface) {
			pool.add("static_burst");
		}
		/* признак взгляда — только в ночи под открытым небом */
		if (day >= 5 && surface && night) {
			pool.add("watched");
		}
		// The pool is empty only before day 2 away from open sky, for example day 1 underground;
		// then nothing happens until the next gap.
		if (pool.isEmpty()) {
			return null;
		}
		// Every entry has the same chance, so with only stick_far in the pool, as on day 1
		// outdoors, it is always chosen.
		return pool.get(level.getRandom().nextInt(pool.size()));
	}

	/* ------------------------------------------------------------------ события */

	private static void run(ServerLevel level, ServerPlayer player, String kind) {
		// An unknown id falls to the empty default and does nothing.
		switch (kind) {
			// around plays at a random angle and a random distance between the two numbers, so
			// stick lands 10 to 16 blocks away and whispers land 1.5 to 3 blocks away.
			case "stick_far" -> around(level, player, "stick", 10.0, 16.0, 0.9f, 1.0f);
			case "crunch_near" -> around(level, player, "crunch", 5.0, 8.0, 0.8f, 1.0f);
			case "whisper_close" -> around(level, player, "whispers", 1.5, 3.0, 0.7f, 1.0f);
			case "static_burst" -> {
				around(level, player, "static", 2.0, 5.0, 0.6f, 1.0f);
			}
			case "watched" -> {
				/* звук вдали и короткое замедление */
				around(level, player, "spotted", 8.0, 14.0, 0.9f, 1.0f);
				player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30, 0, false, false, false));
			}
			case "roof_steps" -> steps(level, player);
			case "door_creak" -> creak(level, player);
			case "knock_once" -> knock(level, player);
			case "torch_out" -> torchOut(level, player);
			case "chest_rustle" -> rustle(level, player);
			case "window_knock" -> around(level, player, "windowknock", 2.0, 4.0, 1.0f, 1.0f);
			case "breath_back" -> behind(level, player);
			case "flicker" -> player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 40, 0, false, false, false));
			default -> {
			}
		}
	}

	/** Шаги по крыше — цепочка из четырёх шагов над головой, каждый чуть дальше по дуге. */
	private static void steps(ServerLevel level, ServerPlayer player) {
		SoundEvent sound = sound("footstep");
		if (sound == null) {
			return;
		}
		double angle = level.getRandom().nextDouble() * Math.PI * 2.0;
		for (int i = 0; i < 4; i++) {
			final int n = i;
			// The steps play after 1, 10, 19 and 28 ticks. Each reads the player's position when
			// it plays, so the arc follows a moving player, with a 1.5 block radius and 0.5
			// radians further around each time.
			TheStalkerMod.queueServerWork(i * 9 + 1, () -> {
				double a = angle + n * 0.5;
				level.playSound(null, player.getX() + Math.cos(a) * 1.5, player.getY() + 3.5,
						player.getZ() + Math.sin(a) * 1.5, sound, SoundSource.HOSTILE, 0.7f, 1.0f);
			});
		}
	}

	/** Закрытая дверь рядом сама со скрипом открывается. */
	private static void creak(ServerLevel level, ServerPlayer player) {
		BlockPos door = doorNear(level, player.blockPosition());
		if (door == null) {
			return;
		}
		BlockState state = level.getBlockState(door);
		// Blocks without an OPEN property and doors that are already open are left untouched, with
		// no sound.
		if (!state.hasProperty(BlockStateProperties.OPEN) || state.getValue(BlockStateProperties.OPEN)) {
			return;
		}
		level.setBlock(door, state.setValue(BlockStateProperties.OPEN, true), 10);
		level.playSound(null, door, SoundEvents.WOODEN_DOOR_OPEN, SoundSource.BLOCKS, 1.0f, 0.8f);
	}

	/** Ровно один глухой стук в дверь. */
	private static void knock(ServerLevel level, ServerPlayer player) {
		BlockPos door = doorNear(level, player.blockPosition());
		SoundEvent sound = sound("doorknockrandom");
		// The knock needs both a nearby door and the mod's sound; otherwise it is silent.
		if (door == null || sound == null) {
			return;
		}
		level.playSound(null, door, sound, SoundSource.HOSTILE, 1.2f, 1.0f);
	}

	/** Один дальний светильник гаснет. */
	private static void torchOut(ServerLevel level, ServerPlayer player) {
		List<BlockPos> torches = torches(level, player.blockPosition());
		// The torches are scanned again here, because the torch list is not passed in from pick.
		if (torches.size() < 3) {
			return;
		}
		BlockPos far = null;
		double best = -1.0;
		// The farthest torch wins by squared distance; since best starts at -1, the first torch
		// always takes it, and on ties the earlier one is kept.
		for (BlockPos torch : torches) {
			double d = torch.distSqr(player.blockPosition());
			if (d > best) {
				best = d;
				far = torch;
			}
		}
		if (far == null) {
			return;
		}
		/* меняем на погасший факел из мода */
		BlockState was = level.getBlockState(far);
		// A vanilla wall torch maps to wall_torchoff and any other torch to torch_off; if the mod
		// block is not registered, the torch becomes air.
		BlockState off = unlit(was);
		level.setBlock(far, off, 3);
		SoundEvent fade = sound("dissapear");
		if (fade != null) {
			level.playSound(null, far, fade, SoundSource.BLOCKS, 0.5f, 1.4f);
		}
		level.playSound(null, far, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.4f, 1.2f);
	}

	private static BlockState unlit(BlockState was) {
		String id = was.is(Blocks.WALL_TORCH) ? "wall_torchoff" : "torch_off";
		Block block = ForgeRegistries.BLOCKS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", id));
		if (block == null) {
			return Blocks.AIR.defaultBlockState();
		}
		BlockState off = block.defaultBlockState();
		if (was.hasProperty(BlockStateProperties.HORIZONTAL_FACING) && off.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
			off = off.setValue(BlockStateProperties.HORIZONTAL_FACING, was.getValue(BlockStateProperties.HORIZONTAL_FACING));
		}
		return off;
	}

	/** Возня в сундуке рядом — звук открытия и закрытия сундука крышкой сам по себе. */
	private static void rustle(ServerLevel level, ServerPlayer player) {
		// The nearest chest is chosen. The close sound follows 30 ticks later at the same
		// position, without checking that the chest is still there.
		BlockPos chest = find(level, player.blockPosition(),
				s -> s.getBlock() == Blocks.CHEST || s.getBlock() == Blocks.TRAPPED_CHEST);
		if (chest == null) {
			return;
		}
		level.playSound(null, chest, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.8f, 1.0f);
		TheStalkerMod.queueServerWork(30, () -> level.playSound(null, chest, SoundEvents.CHEST_CLOSE, SoundSource.BLOCKS, 0.8f, 1.0f));
	}

	/** Вдох точно за спиной игрока. */
	private static void behind(ServerLevel level, ServerPlayer player) {
		SoundEvent breath = sound("breath");
		if (breath == null) {
			return;
		}
		// Minecraft looks along (-sin yaw, cos yaw), so adding sin and subtracting cos puts the
		// sound 1.8 blocks behind; at yaw 0 the player faces +z and the sound is at z - 1.8, one
		// block above the feet.
		double yaw = Math.toRadians(player.getYRot());
		double back = 1.8;
		level.playSound(null, player.getX() + Math.sin(yaw) * back, player.getY() + 1.0,
				player.getZ() - Math.cos(yaw) * back, breath, SoundSource.HOSTILE, 0.8f, 1.0f);
	}

	/* ------------------------------------------------------------------ помощники */

	private static void around(ServerLevel level, ServerPlayer player, String name, double min, double max,
			float volume, float pitch) {
		SoundEvent sound = sound(name);
		if (sound == null) {
			return;
		}
		// Angle and distance are uniform, and the sound plays at the player's foot height in the
		// AMBIENT category, unlike the HOSTILE sounds elsewhere.
		double angle = level.getRandom().nextDouble() * Math.PI * 2.0;
		double distance = min + level.getRandom().nextDouble() * (max - min);
		level.playSound(null, player.getX() + Math.cos(angle) * distance, player.getY(),
				player.getZ() + Math.sin(angle) * distance, sound, SoundSource.AMBIENT, volume, pitch);
	}

	/**
	 * Returns null for a sound that is not registered; each caller then skips its event.
	 */
	private static SoundEvent sound(String path) {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", path));
	}

	/**
	 * Matching only the lower half gives each door a single position.
	 */
	private static BlockPos doorNear(ServerLevel level, BlockPos center) {
		return find(level, center,
				s -> s.getBlock() instanceof DoorBlock
						&& s.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)
						&& s.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.LOWER);
	}

	private static List<BlockPos> torches(ServerLevel level, BlockPos center) {
		List<BlockPos> list = new ArrayList<>();
		// The box spans 15 by 7 by 15 positions. immutable() is needed because betweenClosed
		// reuses one mutable position.
		for (BlockPos pos : BlockPos.betweenClosed(center.offset(-NEAR, -3, -NEAR), center.offset(NEAR, 3, NEAR))) {
			// Positions in unloaded chunks are skipped, so the scan reads only chunks that are
			// already loaded.
			if (!level.hasChunkAt(pos)) {
				continue;
			}
			BlockState state = level.getBlockState(pos);
			if (state.is(Blocks.TORCH) || state.is(Blocks.WALL_TORCH)) {
				list.add(pos.immutable());
			}
		}
		return list;
	}

	private static boolean has(ServerLevel level, BlockPos center, Predicate<BlockState> test) {
		return find(level, center, test) != null;
	}

	/**
	 * Scans a 15 by 9 by 15 box and returns the matching position nearest to the centre; the
	 * strict comparison keeps the first one found on ties, and null means none match.
	 */
	private static BlockPos find(ServerLevel level, BlockPos center, Predicate<BlockState> test) {
		BlockPos best = null;
		double bestD = Double.MAX_VALUE;
		for (BlockPos pos : BlockPos.betweenClosed(center.offset(-NEAR, -4, -NEAR), center.offset(NEAR, 4, NEAR))) {
			if (!level.hasChunkAt(pos)) {
				continue;
			}
			if (!test.test(level.getBlockState(pos))) {
				continue;
			}
			double d = pos.distSqr(center);
			if (d < bestD) {
				bestD = d;
				best = pos.immutable();
			}
		}
		return best;
	}
}
