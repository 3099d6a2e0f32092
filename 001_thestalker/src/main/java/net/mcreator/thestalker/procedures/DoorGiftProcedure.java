/*
 * Stages a scare around a door near a player: it finds a door, picks the side away from the player
 * as the outside, knocks, and places one of ten random setups there. The shared routine runs in
 * two ways. The op-only gift command forces it, and the per-player tick runs it on its own once a
 * per-player cooldown kept in persistent NBT reaches zero. Two of the ten outcomes place a box
 * block. Right-clicking that box is handled here too: it turns the box into a dropped item, either
 * a plain item or a written book.
 */
package net.mcreator.thestalker.procedures;

import java.util.Random;

import net.mcreator.thestalker.tm.TmLang;
import net.mcreator.thestalker.tm.TmScenes;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "the_stalker")
public class DoorGiftProcedure {
   /**
    * One generator picks the event outcome, the phrase and the box drop.
    */
   private static final Random RANDOM = new Random();
   /**
    * Key in the player's persistent data that counts down the ticks until the next natural
    * attempt.
    */
   private static final String TAG_NATURAL_COOLDOWN = "DoorEventCooldown";
   @SubscribeEvent
   public static void onRegisterCommands(RegisterCommandsEvent event) {
      // Needs permission level 2. The source must be a player, since m_81375_ is called on it
      // directly. The command passes true, so an occupied outside spot does not stop it, but
      // having no door nearby still does.
      event.getDispatcher().register(Commands.m_82127_("gift").requires(source -> source.m_6761_(2)).executes(context -> {
         ServerPlayer player = context.getSource().m_81375_();
         boolean exito = ejecutarEventoMisterioso(player, true);

         if (exito) {
            // The true flag also sends the success text to other operators. The command returns 1
            // whether or not the event ran.
            context.getSource().m_288197_(() -> Component.m_237113_(getLocalizedText(player, 0)), true);
         } else {
            context.getSource().m_81352_(Component.m_237113_(getLocalizedText(player, 1)));
         }

         return 1;
      }));
   }

   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      // Acts only in the END phase, so the countdown moves once per tick and not twice.
      if (event.phase == TickEvent.Phase.END) {
         Level world = event.player.m_9236_();
         if (!world.m_5776_() && event.player instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer)event.player;
            CompoundTag data = player.getPersistentData();
            int cooldown = data.m_128451_(TAG_NATURAL_COOLDOWN);
            if (cooldown > 0) {
               // Drops by one each tick. At 6000 this gives 6000 ticks between natural events.
               data.m_128405_(TAG_NATURAL_COOLDOWN, cooldown - 1);
            } else {
               // only triggers while the player is indoors (no sky above)
               if (!world.m_45527_(player.m_20183_())) {
                  // When TmScenes refuses, the tick returns at once and the cooldown stays at
                  // zero, so the check runs again on the next tick.
                  if (!TmScenes.allow("gift", player))
                     return;
                  boolean ejecutado = ejecutarEventoMisterioso(player, false);
                  if (ejecutado) {
                     // The cooldown is set only on success. A failed attempt, with no door or a
                     // blocked outside spot, is retried on every tick while the player stays
                     // indoors.
                     data.m_128405_(TAG_NATURAL_COOLDOWN, 6000);
                  }
               }

            }
         }
      }
   }

   @SubscribeEvent
   public static void onBlockRightClick(PlayerInteractEvent.RightClickBlock event) {
      Level world = event.getLevel();
      BlockPos pos = event.getPos();
      BlockState blockstate = world.m_8055_(pos);
      ResourceLocation clickedBlockId = ForgeRegistries.BLOCKS.getKey(blockstate.m_60734_());
      // Matches the box by its registry id the_stalker:box, so no block class is needed here.
      if (clickedBlockId != null && clickedBlockId.m_135827_().equals("the_stalker") && clickedBlockId.m_135815_().equals("box")) {
         // Cancelled on both client and server, so the block's normal use does not run and the
         // hand reports success.
         event.setCanceled(true);
         event.setCancellationResult(InteractionResult.SUCCESS);
         if (!world.m_5776_() && world instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel)world;
            serverLevel.m_8767_(ParticleTypes.f_123813_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 5, 0.1, 0.1, 0.1, 0.0);
            serverLevel.m_5594_(null, pos, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.0F, 1.2F);
            // The box is replaced before the drop is spawned, so each box yields exactly one item.
            world.m_46597_(pos, Blocks.f_50016_.m_49966_());
            ItemStack itemToDrop;
            if (RANDOM.nextBoolean()) {
               itemToDrop = new ItemStack(Items.f_42583_);
            } else {
               itemToDrop = new ItemStack(Items.f_42615_);
               // The book gets title, author and a single JSON text page written straight into its
               // NBT.
               CompoundTag bookTag = itemToDrop.m_41784_();
               bookTag.m_128359_("title", "message");
               bookTag.m_128359_("author", "stalker");
               ListTag pages = new ListTag();
               pages.add(StringTag.m_129297_("{\"text\":\"something is coming\"}"));
               bookTag.m_128365_("pages", pages);
            }

            // Drops the item at the middle of the block, 0.2 above its base.
            ItemEntity entityItem = new ItemEntity(world, pos.m_123341_() + 0.5, pos.m_123342_() + 0.2, pos.m_123343_() + 0.5, itemToDrop);
            world.m_7967_(entityItem);
         }

      }
   }

   /**
    * Returns false only when no door is found, or when the outside spot is occupied and the call
    * is not forced. Every other case returns true, even when an outcome places nothing, such as a
    * missing box block or a door that is not a DoorBlock.
    */
   private static boolean ejecutarEventoMisterioso(ServerPlayer player, boolean forzarSinCondiciones) {
      ServerLevel world = player.m_284548_();
      BlockPos playerPos = player.m_20183_();
      BlockPos doorPos = null;

      // Scans an 11x11x5 box centred on the player and stops at the first match. m_7949_ makes a
      // stable copy, because the iterator reuses one mutable position.
      for(BlockPos checkPos : BlockPos.m_121940_(playerPos.m_7918_(-5, -2, -5), playerPos.m_7918_(5, 2, 5))) {
         BlockState state = world.m_8055_(checkPos);
         // Any block whose registry path contains "door" counts as well, so the door block found
         // may have no door properties.
         if (state.m_60734_() instanceof DoorBlock || ForgeRegistries.BLOCKS.getKey(state.m_60734_()).m_135815_().contains("door")) {
            doorPos = checkPos.m_7949_();
            break;
         }
      }

      if (doorPos == null) {
         return false;
      } else {
         BlockState doorState = world.m_8055_(doorPos);
         // A block without the door's facing property falls back to NORTH.
         Direction facing = doorState.m_61138_(DoorBlock.f_52726_) ? doorState.m_61143_(DoorBlock.f_52726_) : Direction.NORTH;
         BlockPos posA = doorPos.m_121945_(facing);
         BlockPos posB = doorPos.m_121945_(facing.m_122424_());
         // the side of the door farther from the player is treated as the outside
         BlockPos exteriorPos = player.m_20275_(posA.m_123341_(), posA.m_123342_(), posA.m_123343_()) > player
            .m_20275_(posB.m_123341_(), posB.m_123342_(), posB.m_123343_())
            ? posA
            : posB;
         // Unless forced, the outside cell must be empty. A forced run may overwrite whatever is
         // there.
         if (!world.m_46859_(exteriorPos) && !forzarSinCondiciones) {
            return false;
         } else {
            ResourceLocation knockRes = ResourceLocation.fromNamespaceAndPath("the_stalker", "doorknockrandom");
            // Falls back to a built-in sound at half pitch if the mod's knock sound is not
            // registered.
            SoundEvent knockSound = ForgeRegistries.SOUND_EVENTS.getValue(knockRes);
            if (knockSound != null) {
               world.m_5594_(null, exteriorPos, knockSound, SoundSource.AMBIENT, 1.0F, 1.0F);
            } else {
               world.m_5594_(null, exteriorPos, SoundEvents.f_12599_, SoundSource.AMBIENT, 1.0F, 0.5F);
            }

            // Each value 0 to 9 is equally likely, so the box outcome (cases 1 and 2) has a 2 in
            // 10 chance and each other outcome 1 in 10.
            int selectorDeEvento = RANDOM.nextInt(10);
            switch(selectorDeEvento) {
               case 0:
                  // Uses the sign key on the first line and the player's profile name on the
                  // second.
                  crearCartelEnElExterior(world, exteriorPos, getLocalizedText(player, 2), player.m_36316_().getName());
                  break;
               case 1:
               case 2:
                  Block boxBlock = ForgeRegistries.BLOCKS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "box"));
                  if (boxBlock != null) {
                     world.m_7731_(exteriorPos, boxBlock.m_49966_(), 3);
                     world.m_8767_(ParticleTypes.f_123783_, exteriorPos.m_123341_() + 0.5, exteriorPos.m_123342_() + 0.5, exteriorPos.m_123343_() + 0.5, 10, 0.2, 0.2, 0.2, 0.0);
                  }
                  break;
               case 3:
                  // One of five localized phrases, each with equal chance, goes on a sign with no
                  // second line.
                  String[] frasesSiniestras = new String[]{getLocalizedText(player, 3), getLocalizedText(player, 4), getLocalizedText(player, 5), getLocalizedText(player, 6), getLocalizedText(player, 7)};
                  String fraseElegida = frasesSiniestras[RANDOM.nextInt(frasesSiniestras.length)];
                  crearCartelEnElExterior(world, exteriorPos, fraseElegida, "");
                  break;
               case 4:
                  asegurarSuelo(world, exteriorPos);
                  world.m_7731_(exteriorPos, Blocks.f_50310_.m_49966_(), 3);
                  world.m_5594_(null, exteriorPos, SoundEvents.f_12549_, SoundSource.AMBIENT, 0.8F, 0.1F);
                  break;
               case 5:
                  if (doorState.m_60734_() instanceof DoorBlock) {
                     // Sets the door's boolean state property to true, only for a real DoorBlock.
                     // Other "door" blocks skip this outcome silently.
                     world.m_7731_(doorPos, doorState.m_61124_(DoorBlock.f_52727_, true), 3);
                     world.m_5594_(null, doorPos, SoundEvents.f_12627_, SoundSource.BLOCKS, 1.0F, 0.5F);
                     world.m_8767_(ParticleTypes.f_123765_, doorPos.m_123341_() + 0.5, doorPos.m_123342_() + 0.5, doorPos.m_123343_() + 0.5, 25, 0.3, 0.5, 0.3, 0.05);
                  }
                  break;
               case 6:
                  BlockPos trazaPos = exteriorPos;

                  // Lays up to four blocks in a line moving away from the door along its facing,
                  // filling only empty cells, so solid terrain breaks the trail.
                  for(int i = 0; i < 4; ++i) {
                     if (world.m_46859_(trazaPos)) {
                        world.m_7731_(trazaPos, Blocks.f_50088_.m_49966_(), 3);
                     }

                     trazaPos = trazaPos.m_121945_(facing);
                  }

                  world.m_5594_(null, exteriorPos, SoundEvents.f_11689_.get(), SoundSource.AMBIENT, 1.0F, 0.8F);
                  break;
               case 7:
                  asegurarSuelo(world, exteriorPos);
                  world.m_7731_(exteriorPos, Blocks.f_50139_.m_49966_(), 3);
                  world.m_5594_(null, exteriorPos, SoundEvents.f_11924_, SoundSource.AMBIENT, 0.5F, 0.5F);
                  break;
               case 8:
                  asegurarSuelo(world, exteriorPos);
                  world.m_7731_(exteriorPos, Blocks.f_50316_.m_49966_(), 3);
                  BlockEntity blockEntity = world.m_7702_(exteriorPos);
                  if (blockEntity instanceof SkullBlockEntity) {
                     SkullBlockEntity skull = (SkullBlockEntity)blockEntity;
                     // Gives the placed skull the player's own game profile.
                     skull.m_59769_(player.m_36316_());
                  }

                  world.m_5594_(null, exteriorPos, SoundEvents.f_11851_, SoundSource.AMBIENT, 0.7F, 0.5F);
                  break;
               case 9:
                  world.m_7731_(exteriorPos, Blocks.f_50033_.m_49966_(), 3);
                  // The block above is filled only if it is empty, while the exterior cell itself
                  // is always overwritten.
                  if (world.m_46859_(exteriorPos.m_7494_())) {
                     world.m_7731_(exteriorPos.m_7494_(), Blocks.f_50033_.m_49966_(), 3);
                  }

                  world.m_5594_(null, exteriorPos, SoundEvents.f_12432_, SoundSource.AMBIENT, 1.0F, 0.4F);
            }

            return true;
         }
      }
   }

   /**
    * Puts a support block under the target when the cell below is empty, so the block placed next
    * has something to stand on.
    */
   private static void asegurarSuelo(ServerLevel world, BlockPos pos) {
      if (world.m_46859_(pos.m_7495_())) {
         world.m_7731_(pos.m_7495_(), Blocks.f_50705_.m_49966_(), 3);
      }

   }

   private static void crearCartelEnElExterior(ServerLevel world, BlockPos pos, String linea1, String linea2) {
      asegurarSuelo(world, pos);
      // Flag 3 updates neighbours and sends the change to clients.
      world.m_7731_(pos, Blocks.f_50095_.m_49966_(), 3);
      BlockEntity blockEntity = world.m_7702_(pos);
      if (blockEntity instanceof SignBlockEntity) {
         SignBlockEntity sign = (SignBlockEntity)blockEntity;
         SignText text = sign.m_277142_();
         // SignText is immutable, so each line change returns a new object that must be assigned
         // back.
         text = text.m_276913_(0, Component.m_237113_(linea1));
         if (!linea2.isEmpty()) {
            text = text.m_276913_(1, Component.m_237113_(linea2));
         }

         // true writes to the front face. m_6596_ then marks the entity as changed, and the block
         // update that follows resends the sign so clients show the new text.
         sign.m_276956_(text, true);
         sign.m_6596_();
         world.m_7260_(pos, Blocks.f_50095_.m_49966_(), Blocks.f_50095_.m_49966_(), 3);
      }

   }

   public static void execute() {
   }

   private static final String[] DOOR_KEYS = new String[]{"msg.the_stalker.door.forced","msg.the_stalker.door.nodoor","msg.the_stalker.door.sign","msg.the_stalker.door.p1","msg.the_stalker.door.p2","msg.the_stalker.door.p3","msg.the_stalker.door.p4","msg.the_stalker.door.p5"};
   /**
    * The player argument is not used. The text comes from TmLang using the key at that index: 0 is
    * the forced message, 1 the no-door message, 2 the sign text, and 3 to 7 the five phrases.
    */
   private static String getLocalizedText(ServerPlayer player, int index) {
      return TmLang.get(DOOR_KEYS[index]);
   }
}
