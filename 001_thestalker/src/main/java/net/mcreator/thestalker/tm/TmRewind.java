/*
 * Keeps a per-player snapshot in the player's persistent data and puts it back on demand. save
 * writes the inventory, every loaded chest near the player and the player's coordinates into one
 * compound. back counts a turn, loads those parts over the current state, refills health and food,
 * and resets the world to SAVE_DAY. forgives lets callers check that a snapshot exists and fewer
 * than MERCY rewinds were used.
 */
package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

/**
 * Откат на четвёртый день: слепок инвентаря, содержимого сундуков вокруг и
 * позиции игрока. Вернуться к нему можно ограниченное число раз ({@link #MERCY}).
 */
public final class TmRewind {
  private TmRewind() {}

  /** У игрока есть слепок, к которому можно вернуться. */
  public static boolean ready(ServerPlayer player) {
    // slot creates an empty compound on first access, so this returns false before the first save
    // instead of failing.
    return slot(player).m_128441_(KEY_ITEMS);
  }

  public static int turns(ServerPlayer player) {
    // A missing counter reads as 0; back is the only method that raises it.
    return slot(player).m_128451_(KEY_TURNS);
  }

  /** Прощение ещё в силе: слепок есть И откаты не кончились. */
  public static boolean forgives(ServerPlayer player) {
    // With MERCY 3, turns 0, 1 and 2 forgive; after the third back, turns is 3 and this returns
    // false.
    return ready(player) && turns(player) < MERCY;
  }

  /** Снимает слепок: инвентарь, сундуки вокруг игрока и его позицию. */
  public static void save(ServerLevel level, ServerPlayer player) {
    CompoundTag s = slot(player);

    // Each save overwrites the previous snapshot's entries under the same keys.
    s.m_128365_(KEY_ITEMS, player.m_150109_().m_36026_(new ListTag()));

    ListTag chests = new ListTag();
    BlockPos center = player.m_20183_();
    // The box spans 25 by 9 by 25 positions (5625 in all); unloaded positions are skipped, so the
    // scan never touches unloaded chunks.
    for (BlockPos p : BlockPos.m_121940_(
            center.m_7918_(-CHESTS_RANGE, -4, -CHESTS_RANGE),
            center.m_7918_(CHESTS_RANGE, 4, CHESTS_RANGE))) {
      if (!level.m_46749_(p)) continue;
      BlockEntity be = level.m_7702_(p);
      if (be instanceof ChestBlockEntity chest) {
        CompoundTag e = new CompoundTag();
        // The position is packed into one long, and back unpacks it with the matching decoder.
        e.m_128356_("At", p.m_121878_());
        e.m_128365_("Data", chest.m_187482_());
        chests.add(e);
      }
    }
    s.m_128365_(KEY_CHESTS, chests);

    CompoundTag home = new CompoundTag();
    home.m_128347_("X", player.m_20185_());
    home.m_128347_("Y", player.m_20186_());
    home.m_128347_("Z", player.m_20189_());
    s.m_128365_(KEY_HOME, home);

    TheStalkerMod.LOGGER.info("tm: слепок четвёртого дня снят, сундуков {}", chests.size());
  }

  /** Время назад: вернуть слепки поверх нынешнего состояния и поставить четвёртый день. */
  public static void back(ServerLevel level, ServerPlayer player) {
    CompoundTag s = slot(player);

    // учёт откатов — до восстановления слепков
    s.m_128405_(KEY_TURNS, s.m_128451_(KEY_TURNS) + 1);

    Tag invTag = s.m_128423_(KEY_ITEMS);
    // The inventory is cleared only when a saved list exists; without one, the current items stay.
    if (invTag instanceof ListTag inv) {
      player.m_150109_().m_6211_();
      player.m_150109_().m_36035_(inv);
    }

    ListTag chests = s.m_128437_(KEY_CHESTS, 10);
    int restored = 0;
    for (int i = 0; i < chests.size(); i++) {
      CompoundTag e = chests.m_128728_(i);
      BlockPos p = BlockPos.m_122022_(e.m_128454_("At"));
      // A spot that is unloaded or no longer holds a chest is skipped and not counted in restored.
      if (!level.m_46749_(p)) continue;
      BlockEntity be = level.m_7702_(p);
      if (be instanceof ChestBlockEntity chest) {
        chest.m_142466_(e.m_128469_("Data"));
        chest.m_6596_();
        restored++;
      }
    }

    CompoundTag home = s.m_128469_(KEY_HOME);
    // The player is teleported only if save stored a home; the current facing is kept, and zeroing
    // fall distance drops any fall carried from before.
    if (home.m_128441_("X")) {
      player.m_8999_(level, home.m_128459_("X"), home.m_128459_("Y"), home.m_128459_("Z"),
              player.m_146908_(), player.m_146909_());
      player.f_19789_ = 0.0F;
    }

    // Health goes to max and food to 14, whatever the snapshot held.
    player.m_21153_(player.m_21233_());
    player.m_36324_().m_38705_(14);

    TmTime.setDay(level, SAVE_DAY);
    TmEnding.reopen(level);
    TmVoice.entity(player, "again");

    TheStalkerMod.LOGGER.info("tm: откат на день {}, поворотов {}, сундуков вернули {}",
            SAVE_DAY, s.m_128451_(KEY_TURNS), restored);
  }

  private static net.minecraft.nbt.CompoundTag persisted(ServerPlayer player) {
    net.minecraft.nbt.CompoundTag root = player.getPersistentData();
    // Reading a missing key yields a detached new compound; putting it back when absent makes
    // later edits persist. slot repeats this pattern.
    net.minecraft.nbt.CompoundTag p = root.m_128469_("PlayerPersisted");
    if (!root.m_128441_("PlayerPersisted")) root.m_128365_("PlayerPersisted", p);
    return p;
  }

  private static CompoundTag slot(ServerPlayer player) {
    CompoundTag p = persisted(player);
    CompoundTag s = p.m_128469_(KEY);
    if (!p.m_128441_(KEY)) p.m_128365_(KEY, s);
    return s;
  }

  /** День, к которому возвращает откат. */
  public static final int SAVE_DAY = 4;
  /** Сколько откатов прощается. */
  public static final int MERCY = 3;

  private static final String KEY = "TmRewind";
  private static final String KEY_ITEMS = "Items";
  private static final String KEY_CHESTS = "Chests";
  private static final String KEY_HOME = "Home";
  private static final String KEY_TURNS = "Turns";
  /** Радиус сбора сундуков вокруг игрока по горизонтали. */
  private static final int CHESTS_RANGE = 12;
}
