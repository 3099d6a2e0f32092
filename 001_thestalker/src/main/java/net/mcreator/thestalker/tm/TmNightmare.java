/*
 * Runs a one-time chase for a player on night NIGHT. begin builds a sealed corridor at y=250 from
 * the player's block column, teleports the player into it and spawns a tagged pursuer behind them.
 * It stores the phase, the origin, the return point and the pursuer's X in the player's NBT.
 * onPlayerTick moves the stored X forward in steps, pins the entity to it and, on escape or
 * capture, switches to a dark phase. After BLACKOUT ticks, finish removes the pursuer, sends the
 * player back, clears the blocks, sets the done flag and skips to dawn. begin checks nothing
 * itself, so gating it on isDue is up to the caller.
 */
package net.mcreator.thestalker.tm;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Кошмар-коридор на высоте y=250.
 *
 * Игрок бежит по тоннелю, преследователь догоняет сзади. Если догнал или игрок
 * добежал до конца, гаснет свет, и игрока возвращают на прежнее место.
 */
@Mod.EventBusSubscriber(modid = TheStalkerMod.MODID)
public final class TmNightmare {

	/**
	 * The TmState day number on which isDue can return true.
	 */
	public static final int NIGHT = 3;

	// Высота пола коридора.
	private static final int SKY = 250;
	// Длина коридора по X от места входа и полуширина по Z.
	private static final int LENGTH = 70;
	/**
	 * The corridor reaches BACK blocks behind the entry. With HALF=3 the inner width is 7 blocks,
	 * z from -3 to 3, and there are HEIGHT-1 = 6 air rows between floor and ceiling.
	 */
	private static final int BACK = 10;
	private static final int HALF = 3;
	private static final int HEIGHT = 7;

	// Каждые столько тиков преследователь делает шажок.
	private static final int CHASE_EVERY = 4;
	/**
	 * At 20 ticks per second this gives five steps, so the pursuer gains up to 4.5 blocks each
	 * second.
	 */
	private static final double CHASE_STEP = 0.9;
	// Насколько позади игрока стартует преследователь и на какой дистанции догоняет.
	private static final double START_BEHIND = 5.0;
	/**
	 * This is also the closest the stepping lets the pursuer get. The catch test allows
	 * CATCH+0.05, so a pursuer clamped to exactly CATCH behind always counts as a catch.
	 */
	private static final double CATCH = 1.2;

	// За столько блоков до конца коридора игрок считается выбравшимся.
	private static final int ESCAPE_AT = 3;
	/**
	 * 40 ticks, two seconds of dark phase; the blindness applied in dark lasts twice as long.
	 */
	private static final int BLACKOUT = 40;

	/**
	 * The pursuer's X is kept as a double in the player's data, so the chase and the catch test
	 * still work when the entity itself is missing.
	 */
	private static final String KEY_LOCK_X = "TmNightmareLockX", KEY_LOCK_Y = "TmNightmareLockY", KEY_LOCK_Z = "TmNightmareLockZ",
			KEY_FIG_X = "TmNightFigX";

	private static final String TAG = "tm_nightmare";
	/**
	 * A phase of 0 means idle: isRunning tests for >0, and finish writes 0.
	 */
	private static final String KEY_PHASE = "TmNightmarePhase";
	private static final String KEY_TICKS = "TmNightmareTicks";
	/**
	 * The integer block origin; every build, clear and search box is recomputed from these.
	 */
	private static final String KEY_OX = "TmNightmareOX", KEY_OZ = "TmNightmareOZ";
	/**
	 * The exact position before the teleport, restored by finish.
	 */
	private static final String KEY_BACK_X = "TmNightmareBackX", KEY_BACK_Y = "TmNightmareBackY", KEY_BACK_Z = "TmNightmareBackZ";

	private static final int PHASE_RUN = 1;
	private static final int PHASE_DARK = 2;

	/**
	 * Kept in the PERSISTED_NBT_TAG sub-tag, apart from the run keys; forget sets it back to false
	 * so the run can happen again.
	 */
	private static final String FLAG_DONE = "TmNightmareDone";

	private static final int WALL = 5;

	private TmNightmare() {}

	public static boolean isRunning(ServerPlayer player) {
		return player.getPersistentData().m_128451_(KEY_PHASE) > 0;
	}

	public static boolean isDue(ServerLevel level, ServerPlayer player) {
		if (isRunning(player)) return false;
		TmState state = TmState.get(level);
		if (state == null || state.getDay() != NIGHT) return false;
		return !persisted(player).m_128471_(FLAG_DONE);
	}

	public static void forget(ServerPlayer player) {
		persisted(player).m_128379_(FLAG_DONE, false);
	}

	private static CompoundTag persisted(ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		CompoundTag tag = data.m_128469_(Player.PERSISTED_NBT_TAG);
		// The fetched sub-tag is put back only when the key is absent, so writes to the returned
		// tag end up inside the player's data.
		if (!data.m_128441_(Player.PERSISTED_NBT_TAG)) data.m_128365_(Player.PERSISTED_NBT_TAG, tag);
		return tag;
	}

	/** Строит коридор и запускает бег. */
	public static void begin(ServerLevel level, ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		int ox = player.m_146903_(), oz = player.m_146907_();

		// The run state is written before any blocks are placed, so isRunning is already true
		// during the build.
		data.m_128405_(KEY_PHASE, PHASE_RUN);
		data.m_128405_(KEY_TICKS, 0);
		data.m_128405_(KEY_OX, ox);
		data.m_128405_(KEY_OZ, oz);
		data.m_128347_(KEY_BACK_X, player.m_20185_());
		data.m_128347_(KEY_BACK_Y, player.m_20186_());
		data.m_128347_(KEY_BACK_Z, player.m_20189_());

		// Сперва пол, потом стены.
		buildFloor(level, ox, oz);
		build(level, ox, oz);
		// The player lands one block in from the entry at z centre, one above the floor; yaw -90
		// faces +X, down the corridor.
		player.m_8999_(level, ox + 1.5, SKY + 1, oz + 0.5, -90f, 0f);
		player.m_20256_(Vec3.f_82478_);
		player.f_19789_ = 0;

		// Преследователь стартует позади точки входа.
		data.m_128347_(KEY_FIG_X, ox + 1.5 - START_BEHIND);

		player.m_21195_(MobEffects.f_19597_);
		player.m_21195_(MobEffects.f_19603_);
		player.m_21195_(MobEffects.f_19610_);
		player.m_21195_(MobEffects.f_216964_);
		player.m_21195_(MobEffects.f_19604_);
		// Ускорение на время бега, на минуту.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20 * 60, 0, false, false, false));

		spawnFigure(level, ox, oz);

		sound(level, player, "breath", 1f);
		TheStalkerMod.queueServerWork(20, () -> TmVoice.inner(player, "nightmare.run"));
		TheStalkerMod.LOGGER.info("tm: кошмар начался, коридор на {} {}", ox, oz);
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so the work runs once per tick.
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.player instanceof ServerPlayer player)) return;
		if (!(player.m_9236_() instanceof ServerLevel level)) return;
		CompoundTag data = player.getPersistentData();
		int phase = data.m_128451_(KEY_PHASE);
		if (phase == 0) return;
		// A dead player goes straight to finish, which skips the teleport but still clears the
		// corridor and sets the done flag.
		if (!player.m_6084_()) {
			finish(level, player);
			return;
		}

		int ox = data.m_128451_(KEY_OX);
		int oz = data.m_128451_(KEY_OZ);

		if (phase == PHASE_DARK) {
			int ticks = data.m_128451_(KEY_TICKS) + 1;
			data.m_128405_(KEY_TICKS, ticks);
			if (ticks >= BLACKOUT) finish(level, player);
			return;
		}

		player.f_19789_ = 0;
		// Провалился ниже пола - вернуть в коридор.
		if (player.m_20186_() < SKY - 1.0) {
			player.m_8999_(level, player.m_20185_(), SKY + 1, oz + 0.5, player.m_146908_(), player.m_146909_());
			player.m_20256_(Vec3.f_82478_);
		}

		// Преследователь подтягивается шагами, но не ближе дистанции поимки.
		double figX = data.m_128459_(KEY_FIG_X);
		// Worked case with X relative to ox, player standing at 1.5: the target is 0.3. figX goes
		// -2.6, -1.7, -0.8, 0.1, then min(0.3, 1.0) = 0.3, a gap of 1.2, so the player is caught
		// after five steps, about one second.
		if (player.f_19797_ % CHASE_EVERY == 0) {
			double target = player.m_20185_() - CATCH;
			figX = Math.min(target, figX + CHASE_STEP);
			data.m_128347_(KEY_FIG_X, figX);
		}
		// Пульс раз в 30 тиков.
		if (player.f_19797_ % 30 == 0) sound(level, player, "heartbeat", 0.8f);

		holdFigure(level, ox, oz, figX);

		// Добежал до конца коридора.
		if (player.m_20185_() >= ox + LENGTH - ESCAPE_AT) {
			dark(level, player, false);
			return;
		}
		// Догнал.
		if (player.m_20185_() - figX <= CATCH + 0.05) {
			dark(level, player, true);
		}
	}

	/** Свет гаснет: ослепление на время затемнения, звук и переход в фазу темноты. */
	private static void dark(ServerLevel level, ServerPlayer player, boolean caught) {
		CompoundTag data = player.getPersistentData();
		data.m_128405_(KEY_PHASE, PHASE_DARK);
		data.m_128405_(KEY_TICKS, 0);

		player.m_21195_(MobEffects.f_19596_);
		player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, BLACKOUT * 2, 0, false, false, false));

		sound(level, player, caught ? "risingscream" : "breath", caught ? 1.3f : 1f);
		TheStalkerMod.LOGGER.info("tm: кошмар кончился, {}", caught ? "догнало" : "выбрался");
	}

	/** Держит преследователя в позе бега на заданной позиции, лицом по коридору. */
	private static void holdFigure(ServerLevel level, int ox, int oz, double figX) {
		// A missing figure is skipped quietly; the chase goes on using the stored figX.
		Entity figure = figureAt(level, ox, oz);
		if (figure == null) return;
		TmAnim.hold(figure, "run");
		// Сам он не ходит: его переставляют каждый тик, поворот -90 смотрит в сторону +X.
		figure.m_7678_(figX, SKY + 1, oz + 0.5, -90f, 0f);
		figure.m_20256_(Vec3.f_82478_);
		figure.m_146922_(-90f);
		figure.f_19859_ = -90f;
		figure.f_19789_ = 0;
		if (figure instanceof Mob mob) {
			mob.m_5616_(-90f);
			mob.f_20886_ = -90f;
			mob.f_20883_ = -90f;
			mob.f_20884_ = -90f;
			mob.m_21557_(true);
			mob.m_6710_(null);
		}
	}

	private static Entity figureAt(ServerLevel level, int ox, int oz) {
		// Returns the first entity carrying TAG in a box around the corridor.
		for (Entity e : level.m_6443_(Entity.class, new AABB(ox - 8, SKY - 4, oz - 8, ox + LENGTH + 8, SKY + 8, oz + 8),
				en -> en.m_19880_().contains(TAG))) return e;
		return null;
	}

	/** Конец кошмара: убрать преследователя, вернуть игрока на прежнее место и снести коридор. */
	private static void finish(ServerLevel level, ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		int ox = data.m_128451_(KEY_OX);
		int oz = data.m_128451_(KEY_OZ);
		// This box is wider in Z than the one in figureAt, so tagged entities that drifted
		// sideways are removed too.
		for (Entity e : level.m_6443_(Entity.class,
				new AABB(ox - 8, SKY - 4, oz - BACK - 2, ox + LENGTH + 8, SKY + 12, oz + BACK + 2),
				en -> en.m_19880_().contains(TAG))) e.m_146870_();
		if (player.m_6084_()) {
			player.m_8999_(level, data.m_128459_(KEY_BACK_X), data.m_128459_(KEY_BACK_Y),
					data.m_128459_(KEY_BACK_Z), player.m_146908_(), player.m_146909_());
		}
		player.f_19789_ = 0;
		clear(level, ox, oz);

		data.m_128405_(KEY_PHASE, 0);
		// Set here, so isDue stays false for this player until forget is called.
		persisted(player).m_128379_(FLAG_DONE, true);

		TmState state = TmState.get(level);
		if (state != null) TmTime.skipToDawn(level, state);
	}

	// --- коридор ---------------------------------------------------------

	private static void buildFloor(ServerLevel level, int ox, int oz) {
		// x runs from -11 to 70 and z from -4 to 4, the same footprint as build.
		for (int x = -BACK - 1; x <= LENGTH; x++) {
			for (int z = -HALF - 1; z <= HALF + 1; z++) {
				set(level, ox + x, SKY, oz + z, Blocks.f_50505_);
			}
		}
	}

	private static void build(ServerLevel level, int ox, int oz) {
		// Сперва все в очередь, затем выполняем разом.
		List<Runnable> work = new ArrayList<>();

		// Края коридора сплошные, внутри воздух.
		for (int x = -BACK - 1; x <= LENGTH; x++) {
			for (int z = -HALF - 1; z <= HALF + 1; z++) {
				int bx = ox + x, bz = oz + z;
				// x=-11 and x=70 are the end walls and z=±4 the side walls; everything inside is
				// air.
				boolean wall = x < -BACK || x >= LENGTH || z < -HALF || z > HALF;
				// Пол, потолок на HEIGHT выше.
				work.add(() -> set(level, bx, SKY, bz, Blocks.f_50505_));
				work.add(() -> set(level, bx, SKY + HEIGHT, bz, Blocks.f_50505_));
				for (int y = 1; y < HEIGHT; y++) {
					int by = SKY + y;
					Block b = wall ? Blocks.f_50505_ : Blocks.f_50016_;
					work.add(() -> set(level, bx, by, bz, b));
				}
			}
		}

		// Светильники через каждые 4 блока: на потолке и по обеим стенам.
		for (int x = 2; x < LENGTH; x += 4) {
			final int lx = ox + x;
			work.add(() -> set(level, lx, SKY + HEIGHT, oz, Blocks.f_50701_));
			work.add(() -> set(level, lx, SKY + 2, oz - HALF, Blocks.f_50701_));
			work.add(() -> set(level, lx, SKY + 2, oz + HALF, Blocks.f_50701_));
		}
		run(work);
	}

	private static void clear(ServerLevel level, int ox, int oz) {
		List<Runnable> work = new ArrayList<>();
		// The cleared box is larger than the built one: x from -13, z ±6 and up to SKY+12. It is
		// all set to air, not restored.
		for (int x = -BACK - 3; x <= LENGTH; x++) {
			for (int z = -HALF - 3; z <= HALF + 3; z++) {
				for (int dy = 0; dy <= HEIGHT + 5; dy++) {
					int cx = ox + x, cy = SKY + dy, cz = oz + z;
					work.add(() -> set(level, cx, cy, cz, Blocks.f_50016_));
				}
			}
		}
		run(work);
	}

	private static void set(ServerLevel level, int x, int y, int z, Block block) {
		level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 2);
	}

	private static void run(List<Runnable> work) {
		work.forEach(Runnable::run);
	}

	private static void spawnFigure(ServerLevel level, int ox, int oz) {
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(
				ResourceLocation.fromNamespaceAndPath(TheStalkerMod.MODID, "stalker_behind"));
		// If the type or entity can't be made, no figure exists, but the run still proceeds on the
		// stored X.
		if (type == null) return;
		Entity figure = type.m_20615_(level);
		if (figure == null) return;

		// Преследователь встает позади игрока, лицом по коридору.
		figure.m_7678_(ox + 1.5 - START_BEHIND, SKY + 1, oz + 0.5, -90f, 0f);
		// TAG is the only thing figureAt and finish use to find this entity.
		figure.m_20049_(TAG);
		figure.m_20225_(true);
		TmControl.setPhase(figure, TmPhase.OBSERVE);
		if (figure instanceof Mob mob) {
			mob.m_21557_(true);
			mob.m_21530_();
			mob.m_5616_(-90f);
			mob.f_20883_ = -90f;
		}
		// The result is only logged; a failed spawn does not stop the run.
		boolean ok = TmSpawns.spawnScripted(level, figure);
		TheStalkerMod.LOGGER.info("tm: преследователь в кошмаре {}",
				ok ? "поставлен" : "НЕ ПОСТАВЛЕН");
	}

	private static void sound(ServerLevel level, ServerPlayer player, String name, float volume) {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(
				ResourceLocation.fromNamespaceAndPath(TheStalkerMod.MODID, name));
		// An unregistered name is skipped. The null first argument plays the sound at the player's
		// position to everyone nearby.
		if (sound != null) level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				sound, SoundSource.HOSTILE, volume, 1f);
	}
}
