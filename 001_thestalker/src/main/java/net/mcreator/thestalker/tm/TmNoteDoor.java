/*
 * Lets a note be pinned to the door nearest a player and later taken back. `hang` finds the
 * closest lower door half, works out which side faces the open sky, and spawns an item display
 * tagged with the door position, the chosen side and the game time. Each player tick re-snaps
 * tagged notes to their door, drops a note whose door is gone, and gives back one left too long.
 * Right-clicks on the note's door are cancelled. A note can be removed through `take`, called from
 * the network packet, or by clicking a tagged item frame.
 */
package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmNoteDoor {

    /**
     * Persistent-data flag that marks both note displays and note item frames; every lookup and
     * cleanup here filters on it.
     */
    public static final String TAG = "TmNoteFrame";

    private static final String KEY_DOOR = "TmNoteDoorPos";
    private static final String KEY_OUTER = "TmNoteOuter";
    private static final String KEY_BORN = "TmNoteBorn";

    private static final int RANGE = 12;

    /**
     * 24 blocks, the radius used both to clear old notes and to tend existing ones around a
     * player.
     */
    private static final double CLEANUP = RANGE + 12.0;

    /**
     * Door panel depth (3/16 of a block) and a small offset so the note sits just off the surface
     * instead of inside it.
     */
    private static final double THICK = 0.1875;
    private static final double GAP = 0.012;

    /**
     * 9600 ticks, eight minutes at 20 ticks a second, after which an untaken note is returned to
     * the player.
     */
    private static final int FAILSAFE = 20 * 60 * 8;

    private static final int CHECK_EVERY = 4;

    private TmNoteDoor() {}


    private record Spot(Vec3 pos, float yaw) {}


    /**
     * Returns false when no door is in range, neither half checks out as a door, the entity cannot
     * be built, or the level refuses it. Old notes within 24 blocks are removed first, so a repeat
     * call moves the note instead of adding a second one nearby.
     */
    public static boolean hang(ServerLevel level, ServerPlayer player, ItemStack note) {
        BlockPos lower = findDoor(level, player.m_20183_());
        if (lower == null) return false;
        BlockPos upper = lower.m_7494_();
        BlockState state = level.m_8055_(upper);
        // Prefers the upper half so the note hangs at eye height, and falls back to the lower half
        // if the block above is not a door.
        if (!(state.m_60734_() instanceof DoorBlock)) {
            upper = lower;
            state = level.m_8055_(upper);
            if (!(state.m_60734_() instanceof DoorBlock)) return false;
        }

        Direction outside = outside(level, lower);
        // The note goes on the outer face when the street side is opposite the door's facing.
        boolean outer = outside == state.m_61143_(BlockStateProperties.f_61374_).m_122424_();

        removeOld(level, player);

        Spot spot = spot(state, upper, outer);
        Entity paper = build(level, note, spot);
        if (paper == null) return false;
        // The keys are written before the entity is added, so the first tick already sees it as a
        // note with a known door.
        CompoundTag save = paper.getPersistentData();
        save.m_128379_(TAG, true);
        save.m_128356_(KEY_DOOR, upper.m_121878_());
        save.m_128379_(KEY_OUTER, outer);
        save.m_128356_(KEY_BORN, level.m_46467_());
        if (!level.m_7967_(paper)) return false;

        TheStalkerMod.LOGGER.info("tm: записка на двери {}, улица {}", upper, outside);
        return true;
    }

    /**
     * Works out where the note sits from the door's facing, open state and hinge. Example: closed
     * door facing north, outer side: panel and face are both south, away is 0.512, so the note is
     * at z + 1.012, just past the block's south edge, with yaw 180 (north). The inner side gives
     * away 0.5 - 0.1875 - 0.012 = 0.3005, just short of the panel.
     */
    private static Spot spot(BlockState state, BlockPos pos, boolean outer) {
        Direction facing = state.m_61143_(BlockStateProperties.f_61374_);
        boolean open = state.m_61143_(BlockStateProperties.f_61446_);
        boolean right = state.m_61143_(BlockStateProperties.f_61394_) == DoorHingeSide.RIGHT;

        // A closed panel lies on the side opposite its facing, and an open one swings to the hinge
        // side, clockwise for a right hinge and counter-clockwise otherwise.
        Direction panel = open
                ? (right ? facing.m_122427_() : facing.m_122428_())
                : facing.m_122424_();

        Direction face = open ? panel.m_122424_() : panel;
        if (!outer) face = face.m_122424_();

        // distance from the block centre to the chosen side of the door panel
        double away = face == panel ? 0.5 + GAP : 0.5 - THICK - GAP;

        Vec3 p = new Vec3(
                pos.m_123341_() + 0.5 + panel.m_122429_() * away,
                pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5 + panel.m_122431_() * away);
        // Yaw faces away from the chosen face so the flat item is seen from that side.
        return new Spot(p, face.m_122424_().m_122435_());
    }

    @SuppressWarnings("deprecation")
    private static Entity build(ServerLevel level, ItemStack note, Spot spot) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", "minecraft:item_display");
        tag.m_128365_("Pos", doubles(spot.pos().f_82479_, spot.pos().f_82480_, spot.pos().f_82481_));
        tag.m_128365_("Motion", doubles(0, 0, 0));
        tag.m_128365_("Rotation", floats(spot.yaw(), 0f));
        tag.m_128365_("item", note.m_41739_(new CompoundTag()));
        tag.m_128359_("item_display", "fixed");
        tag.m_128359_("billboard", "fixed");
        tag.m_128350_("view_range", 1f);
        return EntityType.m_20645_(tag, level, e -> e);
    }

    private static ListTag doubles(double... v) {
        ListTag list = new ListTag();
        for (double d : v) list.add(DoubleTag.m_128500_(d));
        return list;
    }

    private static ListTag floats(float... v) {
        ListTag list = new ListTag();
        for (float f : v) list.add(FloatTag.m_128566_(f));
        return list;
    }


    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Runs only every fourth tick of the player's own tick count to limit entity scans.
        if (player.f_19797_ % CHECK_EVERY != 0) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        AABB near = new AABB(player.m_20183_()).m_82400_(CLEANUP);
        for (Display.ItemDisplay paper : level.m_45976_(Display.ItemDisplay.class, near)) {
            CompoundTag save = paper.getPersistentData();
            // Any tagged display inside the box is tended, so with several players close together
            // a note can be handled more than once per cycle.
            if (!save.m_128471_(TAG)) continue;
            BlockPos door = BlockPos.m_122022_(save.m_128454_(KEY_DOOR));
            BlockState state = level.m_8055_(door);
            if (!(state.m_60734_() instanceof DoorBlock)) {
                drop(level, paper);
                continue;
            }
            Spot spot = spot(state, door, save.m_128471_(KEY_OUTER));
            // Snaps back when the note has moved more than 0.001 blocks (squared distance 1e-6) or
            // its yaw is off by more than 0.1 degrees, so it follows the door as it opens and
            // shuts.
            if (paper.m_20182_().m_82557_(spot.pos()) > 1.0E-6
                    || Math.abs(paper.m_146908_() - spot.yaw()) > 0.1f) {
                paper.m_7678_(spot.pos().f_82479_, spot.pos().f_82480_, spot.pos().f_82481_, spot.yaw(), 0);
            }
            if (level.m_46467_() - save.m_128454_(KEY_BORN) > FAILSAFE) rescue(paper, player);
        }
    }

    private static void rescue(Display.ItemDisplay paper, ServerPlayer player) {
        // The stack is copied before the entity is discarded, and an empty slot hands nothing
        // back.
        ItemStack stack = paper.m_141942_(0).m_142196_().m_41777_();
        paper.m_146870_();
        if (!stack.m_41619_()) TmNote.giveHidden(player, stack);
        TheStalkerMod.LOGGER.info("tm: записку с двери не сняли, ушла в рюкзак");
    }

    private static void drop(ServerLevel level, Display.ItemDisplay paper) {
        ItemStack stack = paper.m_141942_(0).m_142196_().m_41777_();
        paper.m_146870_();
        if (stack.m_41619_()) return;

        ItemEntity drop = new ItemEntity(level, paper.m_20185_(), paper.m_20186_(), paper.m_20189_(), stack);
        // Ten-tick pickup delay on the dropped item.
        drop.m_32010_(10);
        level.m_7967_(drop);
    }


    /**
     * `id` is an entity id from the client, so the target is checked again here: it must be a
     * tagged note display within 6 blocks (squared distance 36).
     */
    public static void take(ServerPlayer player, int id) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        Entity entity = level.m_6815_(id);
        if (!(entity instanceof Display.ItemDisplay paper)) return;
        if (!paper.getPersistentData().m_128471_(TAG)) return;
        if (player.m_20238_(paper.m_20182_()) > 36.0) return;

        ItemStack stack = paper.m_141942_(0).m_142196_().m_41777_();
        paper.m_146870_();
        if (stack.m_41619_()) return;
        TmNote.giveHidden(player, stack);
        TmVoice.inner(player, "note.took");
    }


    /**
     * Scans a 25 x 9 x 25 box around `center`, skipping unloaded positions, and keeps the nearest
     * lower door half by squared distance. On a tie the first one found is kept. The position is
     * copied with `m_7949_` because the iterator hands out one reused mutable position.
     */
    private static BlockPos findDoor(ServerLevel level, BlockPos center) {
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-RANGE, -4, -RANGE), center.m_7918_(RANGE, 4, RANGE))) {
            if (!level.m_46749_(pos)) continue;
            BlockState state = level.m_8055_(pos);
            if (!(state.m_60734_() instanceof DoorBlock)) continue;
            if (state.m_61143_(BlockStateProperties.f_61401_) != DoubleBlockHalf.LOWER) continue;
            double d = pos.m_123331_(center);
            if (d < bestDist) {
                bestDist = d;
                best = pos.m_7949_();
            }
        }
        return best;
    }

    /**
     * Counts horizontal neighbours that are air and see the sky. Exactly one such side is taken as
     * the street. Otherwise it uses the side opposite the door's facing, then the last open side
     * found, then north.
     */
    private static Direction outside(ServerLevel level, BlockPos door) {
        Direction street = null;
        int open = 0;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos pos = door.m_121945_(d);
            if (level.m_8055_(pos).m_60795_() && level.m_45527_(pos)) {
                street = d;
                open++;
            }
        }
        if (open == 1) return street;
        BlockState state = level.m_8055_(door);
        if (state.m_61138_(BlockStateProperties.f_61374_)) {
            return state.m_61143_(BlockStateProperties.f_61374_).m_122424_();
        }
        return street != null ? street : Direction.NORTH;
    }

    /**
     * Clears tagged displays and tagged item frames around the player. Frames are emptied before
     * they are discarded.
     */
    private static void removeOld(ServerLevel level, ServerPlayer player) {
        AABB near = new AABB(player.m_20183_()).m_82400_(CLEANUP);
        for (Display.ItemDisplay paper : level.m_45976_(Display.ItemDisplay.class, near)) {
            if (paper.getPersistentData().m_128471_(TAG)) paper.m_146870_();
        }
        for (ItemFrame frame : level.m_45976_(ItemFrame.class, near)) {
            if (!frame.getPersistentData().m_128471_(TAG)) continue;
            frame.m_31789_(ItemStack.f_41583_, false);
            frame.m_146870_();
        }
    }


    @SubscribeEvent
    public static void onDoorClick(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        BlockPos clicked = event.getPos();
        long pos = clicked.m_121878_();
        // A note can sit up to about a block from its door position, so a 4-block box is enough to
        // find it.
        AABB near = new AABB(clicked).m_82400_(4);
        for (Display.ItemDisplay paper : level.m_45976_(Display.ItemDisplay.class, near)) {
            CompoundTag save = paper.getPersistentData();
            if (!save.m_128471_(TAG) || save.m_128454_(KEY_DOOR) != pos) continue;
            // Cancelling the click keeps the door shut, so the note cannot be knocked off by
            // opening it.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }
    }

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        takeFrame(event, event.getTarget());
    }

    @SubscribeEvent
    public static void onInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        takeFrame(event, event.getTarget());
    }

    /**
     * Tagged frames are cancelled on both sides so nothing vanilla happens on the client either.
     * Only the server copies the item, empties and removes the frame, and gives the note to the
     * player.
     */
    private static void takeFrame(PlayerInteractEvent event, Entity hit) {
        if (!(hit instanceof ItemFrame frame)) return;
        if (!frame.getPersistentData().m_128471_(TAG)) return;

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack stack = frame.m_31822_().m_41777_();
        frame.m_31789_(ItemStack.f_41583_, false);
        frame.m_146870_();
        if (stack.m_41619_()) return;

        TmNote.giveHidden(player, stack);
        TmVoice.inner(player, "note.took");
    }
}
