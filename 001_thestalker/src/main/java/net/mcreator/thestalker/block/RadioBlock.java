/*
 * Implements a toggled radio block that, while on, runs a self-rescheduling loop. The loop plays
 * static and, after a delay, one of three scripted broadcasts whose words float above the block.
 * Using the block flips ON and either starts the loop through encenderRadio or clears it through
 * apagarRadio. m_213897_ advances per-radio timers by TICK_RATE on each call and reschedules
 * itself until ON is false. The state lives in five static maps keyed by radioKey, shared by all
 * radios and held only in memory. Subtitles are shown by summoning an invisible marker armor stand
 * through a server command, and each new one replaces the previous stand.
 */
package net.mcreator.thestalker.block;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class RadioBlock extends Block {

	public RadioBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56736_)
				.m_60913_(0.0F, 10.0F)
				.m_60955_()
				.m_60924_((bs, br, bp) -> false));
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(ON, false));
	}

	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
	public static final BooleanProperty ON = BooleanProperty.m_61465_("on");

	/**
	 * Every timer below is reduced by TICK_RATE once per loop call. For example, FIRST_EVENT_DELAY
	 * 200 reaches 0 on the tenth call.
	 */
	private static final int TICK_RATE = 20;
	private static final int STATIC_SOUND_INTERVAL = 40;
	private static final int FIRST_EVENT_DELAY = 200;
	private static final int EVENT_MIN_DELAY = 300;
	private static final int EVENT_RANDOM_EXTRA = 400;
	private static final int RADIO1_WORD_STEP = 20;
	private static final int RADIO2_DURATION = 1200;
	private static final int RADIO3_DURATION = 160;
	private static final int SUBTITLE_STEP = 40;

	/**
	 * These codes are stored in EVENT_TYPE; EVENT_NONE means the radio is counting
	 * NEXT_EVENT_TIMER down to the next broadcast.
	 */
	private static final int EVENT_NONE = 0;
	private static final int EVENT_RADIO1 = 1;
	private static final int EVENT_RADIO2 = 2;
	private static final int EVENT_RADIO3 = 3;

	private static final String[] RADIO1_WORDS = new String[]{
			"Breaking", "news:", "A", "high-level", "security", "breach", "has",
			"occurred", "at", "Watchtower", "7.", "Emergency", "services", "report", "that", "an",
			"unknown", "man", "has", "overrun", "the", "facility,", "and", "all", "contact",
			"with", "personnel", "has", "been", "lost.", "Be", "careful,", "he", "can", "be", "anywhere"
	};
	/**
	 * 36 words × 20 + 40 = 760, which gives 38 loop calls. The final two calls compute indexes 36
	 * and 37, past the last word, and getSubtitleFor clamps both to "anywhere".
	 */
	private static final int RADIO1_DURATION = RADIO1_WORDS.length * RADIO1_WORD_STEP + SUBTITLE_STEP;

	/**
	 * Keyed by radioKey. EVENT_TIMER holds the time left in the current broadcast,
	 * STATIC_SOUND_TIMER the time until the next hiss, SUBTITLE_INDEX the last subtitle index
	 * shown (-1 for none), and NEXT_EVENT_TIMER the wait before the next broadcast.
	 */
	private static final Map<String, Integer> EVENT_TYPE = new HashMap<>();
	private static final Map<String, Integer> EVENT_TIMER = new HashMap<>();
	private static final Map<String, Integer> STATIC_SOUND_TIMER = new HashMap<>();
	private static final Map<String, Integer> SUBTITLE_INDEX = new HashMap<>();
	private static final Map<String, Integer> NEXT_EVENT_TIMER = new HashMap<>();

	@Override
	public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
		return true;
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
		return 0;
	}

	@Override
	public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return switch (state.m_61143_(FACING)) {
			default -> Block.m_49796_(3, 0, 4, 13, 8, 12);
			case SOUTH -> Block.m_49796_(3, 0, 4, 13, 8, 12);
			case NORTH -> Block.m_49796_(3, 0, 4, 13, 8, 12);
			case EAST -> Block.m_49796_(4, 0, 3, 12, 8, 13);
			case WEST -> Block.m_49796_(4, 0, 3, 12, 8, 13);
		};
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		builder.m_61104_(FACING, ON);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		return this.m_49966_()
				.m_61124_(FACING, context.m_8125_().m_122424_())
				.m_61124_(ON, false);
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rot) {
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}

	@Override
	public InteractionResult m_6227_(
			BlockState state,
			Level level,
			BlockPos pos,
			Player player,
			InteractionHand hand,
			BlockHitResult hit) {

		// When m_5776_ is true, this returns SUCCESS without changing state. The code below casts
		// level to ServerLevel, so it must not run on that side.
		if (level.m_5776_()) {
			return InteractionResult.SUCCESS;
		}

		boolean estaPrendida = state.m_61143_(ON);
		boolean nuevaPrendida = !estaPrendida;

		BlockState nuevoEstado = state.m_61124_(ON, nuevaPrendida);
		// The new ON value is written before the radio starts or stops, so the next m_213897_ call
		// reads it.
		level.m_46597_(pos, nuevoEstado);

		if (nuevaPrendida) {
			encenderRadio((ServerLevel) level, pos);
		} else {
			apagarRadio((ServerLevel) level, pos);
		}

		return InteractionResult.CONSUME;
	}

	/**
	 * Resets all five entries, so a radio turned on again starts fresh: no event, no subtitle, and
	 * the first broadcast due after FIRST_EVENT_DELAY.
	 */
	private static void encenderRadio(ServerLevel level, BlockPos pos) {
		String key = radioKey(level, pos);

		EVENT_TYPE.put(key, EVENT_NONE);
		EVENT_TIMER.put(key, 0);
		STATIC_SOUND_TIMER.put(key, 0);
		SUBTITLE_INDEX.put(key, -1);
		NEXT_EVENT_TIMER.put(key, FIRST_EVENT_DELAY);

		setNameTag(level, pos, "[STATIC]");
		// Static plays at once. STATIC_SOUND_TIMER = 0 also makes the first loop call play it
		// again.
		playSound(level, pos, "static", 0.55f, 1.0f);

		// This is the only place the loop starts; afterwards each m_213897_ call schedules the
		// next.
		level.m_186460_(pos, level.m_8055_(pos).m_60734_(), TICK_RATE);
	}

	/**
	 * Removes the keys rather than zeroing them; readers fall back to getOrDefault. Running it
	 * twice for one radio does nothing more, because there are no keys left and no stand to find.
	 */
	private static void apagarRadio(ServerLevel level, BlockPos pos) {
		String key = radioKey(level, pos);

		EVENT_TYPE.remove(key);
		EVENT_TIMER.remove(key);
		STATIC_SOUND_TIMER.remove(key);
		SUBTITLE_INDEX.remove(key);
		NEXT_EVENT_TIMER.remove(key);

		removeNameTag(level, pos);
		stopAllRadioSounds(level, pos);
	}

	@Override
	public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		// A call that was already pending when the radio was switched off lands here. It clears
		// the state and returns without rescheduling, which ends the loop.
		if (!state.m_61143_(ON)) {
			apagarRadio(level, pos);
			return;
		}

		String key = radioKey(level, pos);

		// Static keeps its own timer and plays during broadcasts too.
		tickStaticSound(level, pos, key);

		int eventType = EVENT_TYPE.getOrDefault(key, EVENT_NONE);
		int eventTimer = EVENT_TIMER.getOrDefault(key, 0);

		if (eventType == EVENT_NONE) {
			tickNextEventTimer(level, pos, key, random);
		} else {
			tickRadioEvent(level, pos, key, eventType, eventTimer, random);
		}

		level.m_186460_(pos, this, TICK_RATE);
	}

	private static void tickStaticSound(ServerLevel level, BlockPos pos, String key) {
		int staticTimer = STATIC_SOUND_TIMER.getOrDefault(key, 0);

		// Trace from 0: the first call gives -20, plays, and resets to 40. The next call gives 20,
		// then 0 plays again. So static plays on every second call.
		staticTimer -= TICK_RATE;

		if (staticTimer <= 0) {
			playSound(level, pos, "static", 0.35f, 1.0f);
			staticTimer = STATIC_SOUND_INTERVAL;
		}

		STATIC_SOUND_TIMER.put(key, staticTimer);
	}

	private static void tickNextEventTimer(ServerLevel level, BlockPos pos, String key, RandomSource random) {
		int timer = NEXT_EVENT_TIMER.getOrDefault(key, FIRST_EVENT_DELAY);

		timer -= TICK_RATE;

		if (timer <= 0) {
			// The random offset is added to EVENT_RADIO1; startRadioEvent acts only on types 1, 2
			// and 3.
			int event = EVENT_RADIO1 + random.m_188503_(3);
			startRadioEvent(level, pos, key, event);
		} else {
			// The countdown is stored only while positive; when an event starts, startRadioEvent
			// writes 0 instead.
			NEXT_EVENT_TIMER.put(key, timer);
		}
	}

	private static void scheduleNextEvent(String key, RandomSource random) {
		// The next wait is EVENT_MIN_DELAY plus a random extra drawn with bound EVENT_RANDOM_EXTRA
		// + 1 (401).
		int nextDelay = EVENT_MIN_DELAY + random.m_188503_(EVENT_RANDOM_EXTRA + 1);
		NEXT_EVENT_TIMER.put(key, nextDelay);
	}

	private static void tickRadioEvent(ServerLevel level, BlockPos pos, String key, int eventType, int eventTimer, RandomSource random) {
		int duration = getEventDuration(eventType);
		// Elapsed time is taken before the decrement, so the first call after a start sees 0. For
		// RADIO3 (160), the calls see 0, 20, …, 140, giving indexes 0,0,1,1,2,2,3,3.
		int elapsed = duration - eventTimer;

		updateSubtitle(level, pos, key, eventType, elapsed);

		eventTimer -= TICK_RATE;

		// When the broadcast ends, the radio returns to static and a new wait is drawn. EVENT_NONE
		// sends the next call to tickNextEventTimer.
		if (eventTimer <= 0) {
			EVENT_TYPE.put(key, EVENT_NONE);
			EVENT_TIMER.put(key, 0);
			SUBTITLE_INDEX.put(key, -1);
			setNameTag(level, pos, "[STATIC]");
			scheduleNextEvent(key, random);
		} else {
			EVENT_TIMER.put(key, eventTimer);
		}
	}

	/**
	 * The first subtitle is shown immediately. SUBTITLE_INDEX = -1 makes the first updateSubtitle
	 * call treat index 0 as new, so that text is placed a second time.
	 */
	private static void startRadioEvent(ServerLevel level, BlockPos pos, String key, int eventType) {
		EVENT_TYPE.put(key, eventType);
		SUBTITLE_INDEX.put(key, -1);
		NEXT_EVENT_TIMER.put(key, 0);

		if (eventType == EVENT_RADIO1) {
			EVENT_TIMER.put(key, RADIO1_DURATION);
			setNameTag(level, pos, RADIO1_WORDS[0]);
			playSound(level, pos, "radio1", 1.0f, 1.0f);
		} else if (eventType == EVENT_RADIO2) {
			EVENT_TIMER.put(key, RADIO2_DURATION);
			setNameTag(level, pos, "[MUSIC]");
			playSound(level, pos, "radio2", 1.0f, 1.0f);
		} else if (eventType == EVENT_RADIO3) {
			EVENT_TIMER.put(key, RADIO3_DURATION);
			setNameTag(level, pos, "i know you are hearing this,");
			playSound(level, pos, "radio3", 1.0f, 1.0f);
		}
	}

	private static int getEventDuration(int eventType) {
		if (eventType == EVENT_RADIO1) {
			return RADIO1_DURATION;
		}

		if (eventType == EVENT_RADIO2) {
			return RADIO2_DURATION;
		}

		if (eventType == EVENT_RADIO3) {
			return RADIO3_DURATION;
		}

		// For an unknown type, a duration of 0 makes elapsed equal to minus the timer.
		return 0;
	}

	private static void updateSubtitle(ServerLevel level, BlockPos pos, String key, int eventType, int elapsedTicks) {
		int index;

		// RADIO1 advances one word per RADIO1_WORD_STEP, which is one loop call. The other events
		// advance per SUBTITLE_STEP, which is every second call.
		if (eventType == EVENT_RADIO1) {
			index = elapsedTicks / RADIO1_WORD_STEP;
		} else {
			index = elapsedTicks / SUBTITLE_STEP;
		}

		int previousIndex = SUBTITLE_INDEX.getOrDefault(key, -1);

		// The stand is recreated only when the index changes. RADIO2's 60 calls therefore respawn
		// "[MUSIC]" 30 times rather than 60.
		if (index != previousIndex) {
			SUBTITLE_INDEX.put(key, index);

			String subtitle = getSubtitleFor(eventType, index);

			if (subtitle != null) {
				setNameTag(level, pos, subtitle);
			}
		}
	}

	private static String getSubtitleFor(int eventType, int index) {
		if (eventType == EVENT_RADIO1) {
			if (index >= 0 && index < RADIO1_WORDS.length) {
				return RADIO1_WORDS[index];
			}

			return RADIO1_WORDS[RADIO1_WORDS.length - 1];
		}

		if (eventType == EVENT_RADIO2) {
			return "[MUSIC]";
		}

		if (eventType == EVENT_RADIO3) {
			String[] lines = new String[]{"i know you are hearing this,", "im coming for you"};

			if (index >= 0 && index < lines.length) {
				return lines[index];
			}

			// Indexes past the end keep showing the last line.
			return lines[lines.length - 1];
		}

		return null;
	}

	private static void setNameTag(ServerLevel level, BlockPos pos, String text) {
		// Removing first keeps at most one subtitle stand per radio.
		removeNameTag(level, pos);
		spawnNameTagWithCommand(level, pos, text);
	}

	// Shows the text above the radio as the name of an invisible marker armor stand
	private static void spawnNameTagWithCommand(ServerLevel level, BlockPos pos, String text) {
		// Escapes backslashes and double quotes so the text stays inside the JSON string of
		// CustomName.
		String safeText = jsonEscape(text);
		String uniqueTag = uniqueRadioTag(level, pos);

		double x = pos.m_123341_() + 0.5;
		// Places the stand over the block's centre, 0.78 above its base.
		double y = pos.m_123342_() + 0.78;
		double z = pos.m_123343_() + 0.5;

		// Locale.US keeps a dot as the decimal separator in the coordinates. The per-radio tag
		// lets removeNameTag match only this radio's stand.
		String command = String.format(
				Locale.US,
				"summon minecraft:armor_stand %.3f %.3f %.3f {Marker:1b,Invisible:1b,NoGravity:1b,Invulnerable:1b,Silent:1b,CustomNameVisible:1b,Tags:[\"RadioNameTag\",\"%s\"],CustomName:'{\"text\":\"%s\",\"color\":\"white\"}'}",
				x, y, z, uniqueTag, safeText
		);

		// Runs the command from a source at the block centre with permission level 4.
		level.m_7654_()
				.m_129892_()
				.m_230957_(
						new CommandSourceStack(
								CommandSource.f_80164_,
								Vec3.m_82512_(pos),
								Vec2.f_82462_,
								level,
								4,
								"",
								Component.m_237113_(""),
								level.m_7654_(),
								null
						),
						command
				);
	}

	private static String jsonEscape(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static void removeNameTag(ServerLevel level, BlockPos pos) {
		String uniqueTag = uniqueRadioTag(level, pos);

		// The search box runs from -3 to +4 on x and z and from -3 to +5 on y around the block
		// corner, which contains the stand at +0.5, +0.78, +0.5.
		AABB area = new AABB(pos.m_123341_() - 3.0, pos.m_123342_() - 3.0, pos.m_123343_() - 3.0,
				pos.m_123341_() + 4.0, pos.m_123342_() + 5.0, pos.m_123343_() + 4.0);

		for (ArmorStand stand : level.m_6443_(ArmorStand.class, area, e ->
				e.m_6084_()
						&& e.m_19880_().contains("RadioNameTag")
						&& e.m_19880_().contains(uniqueTag))) {
			stand.m_146870_();
		}
	}

	private static void playSound(ServerLevel level, BlockPos pos, String soundName, float volume, float pitch) {
		// Sounds are looked up in the "the_stalker" namespace; if an entry is missing, nothing
		// plays.
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", soundName));

		if (sound != null) {
			level.m_6263_(
					null,
					pos.m_123341_() + 0.5,
					pos.m_123342_() + 0.5,
					pos.m_123343_() + 0.5,
					sound,
					SoundSource.BLOCKS,
					volume,
					pitch
			);
		}
	}

	/**
	 * Stops all four sound ids, so a broadcast already playing is cut off when the radio turns off
	 * or is removed.
	 */
	private static void stopAllRadioSounds(ServerLevel level, BlockPos pos) {
		stopSoundNear(level, pos, "static");
		stopSoundNear(level, pos, "radio1");
		stopSoundNear(level, pos, "radio2");
		stopSoundNear(level, pos, "radio3");
	}

	private static void stopSoundNear(ServerLevel level, BlockPos pos, String soundName) {
		ResourceLocation sound = ResourceLocation.fromNamespaceAndPath("the_stalker", soundName);

		double x = pos.m_123341_() + 0.5;
		double y = pos.m_123342_() + 0.5;
		double z = pos.m_123343_() + 0.5;

		for (ServerPlayer player : level.m_6907_()) {
			// Only players for whom m_20275_ at the block centre is at most 1024 receive a stop
			// packet, for this sound in the BLOCKS source.
			if (player.m_20275_(x, y, z) <= 1024.0) {
				player.f_8906_.m_9829_(new ClientboundStopSoundPacket(sound, SoundSource.BLOCKS));
			}
		}
	}

	@Override
	public void m_6810_(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		// Runs only when the block itself changes. Flipping ON in m_6227_ keeps the same block, so
		// timers survive the toggle.
		if (!level.m_5776_() && oldState.m_60734_() != newState.m_60734_()) {
			apagarRadio((ServerLevel) level, pos);
		}

		super.m_6810_(oldState, level, pos, newState, isMoving);
	}

	private static String radioKey(ServerLevel level, BlockPos pos) {
		// Including the dimension keeps radios at the same coordinates in different dimensions
		// from sharing state.
		String dimensionId = level.m_46472_().m_135782_().toString();
		return dimensionId + ":" + pos.m_121878_();
	}

	private static String uniqueRadioTag(ServerLevel level, BlockPos pos) {
		// Math.abs keeps the tag text free of a minus sign; the tag is built from the same key as
		// the maps.
		int hash = Math.abs(radioKey(level, pos).hashCode());
		return "RadioTag_" + hash;
	}
}
