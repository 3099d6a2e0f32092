package net.mcreator.thestalker.tm;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.AbstractGlassBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Измеритель стройки по чертежам домов и грядок (структуры .nbt).
 *
 * Задание «построить дом» засчитывается не по числу блоков, а по тому,
 * что игрок поставил КУДА НАДО и ЧЕМ НАДО.
 *
 *   1. Один раз читаем чертежи и выбираем в каждом «опорные» блоки -
 *      самые редкие, без мебели.
 *   2. Сканируем куб вокруг игрока в поисках таких же опор.
 *   3. Для каждой найденной опоры пробуем все 4 разворота чертежа.
 *   4. Лучший найденный угол (имя, координаты угла, разворот) запоминаем
 *      в данных игрока и в следующий раз сначала проверяем его.
 */
public final class TmHouse {
    private TmHouse() {}

    // Имена чертежей домов, по одному на тип дерева.
    public static final String[] NAMES = { "house_oak", "house_spruce", "house_birch",
            "house_jungle", "house_acacia", "house_dark_oak",
            "house_mangrove", "house_cherry" };
    // Грядка того же дерева.
    public static final String[] NAMES_FARM = { "farm_oak", "farm_spruce", "farm_birch",
            "farm_jungle", "farm_acacia", "farm_dark_oak",
            "farm_mangrove", "farm_cherry" };

    // Сколько процентов клеток чертежа (без мебели) должно совпасть, чтобы дом засчитался.
    public static final int PASS = 85;
    // Сколько верхних слоёв чертежа считаются кровлей.
    private static final int ROOF_LAYERS = 2;
    // Сколько процентов кровли должно совпасть.
    private static final int ROOF_PASS = 100;
    /** Проходной процент грядки. */
    public static final int FARM_PASS = 95;

    /** Проходной процент дома. */
    public static int pass() {
        return PASS;
    }

    /**
     * Вид постройки, которую сверяют с чертежом. Дом и грядка считаются
     * одинаково, отличаются только эти данные.
     *
     * @param names     чертежи, один на дерево
     * @param pass      проходной процент
     * @param roofPass  процент кровли, 0 если кровлю не проверяем
     * @param key       префикс ключей в данных игрока
     */
    public record Kind(String[] names, int pass, int roofPass, String key) {}

    public static final Kind HOUSE = new Kind(NAMES, PASS, ROOF_PASS, "TmHouse");
    public static final Kind FARM = new Kind(NAMES_FARM, FARM_PASS, 0, "TmFarm");

    // Сколько самых редких блоков чертежа брать опорами.
    private static final int ANCHORS = 4;
    // Радиус поиска опор от игрока по горизонтали и по высоте.
    private static final int SCAN_XZ = 12;
    /**
     * The scanned cube is 25 x 11 x 25, which is 6875 positions per percent call.
     */
    private static final int SCAN_Y = 5;
    // Не больше стольких найденных точек на один опорный блок.
    private static final int MAX_CANDIDATES = 64;
    // Предел сверок одного чертежа за вызов.
    private static final int MAX_FITS = 320;

    // ------------------------------------------------------------------ чертёж

    /**
     * Один разобранный чертёж: твёрдые клетки и опоры, уже вынутые из NBT.
     */
    private record Blueprint(String name, int sizeX, int sizeY, int sizeZ,
                             int[] xs, int[] ys, int[] zs, Block[] blocks,
                             // Опоры - самые редкие блоки чертежа и координаты
                             // их первого вхождения.
                             Block[] anchors, int[] anchorX, int[] anchorY, int[] anchorZ) {}

    private static final Map<String, Blueprint> LOADED = new HashMap<>();
    // Чертежи читаются один раз на процесс.
    private static boolean tried = false;
    // Сколько процентов пашни должно быть засажено.
    private static final int PLANTED_PASS = 80;
    // Радиус «игрок у дома», в блоках.
    private static final int HOME_NEAR = 16;

    // --------------------------------------------------------------- хранилище

    /**
     * Сохраняемая часть данных игрока (PlayerPersisted), куда пишется
     * найденный угол постройки.
     */
    private static CompoundTag kept(Player player) {
        // Returns the player's persisted sub-tag and moves every root key starting with
        // "TmHouse" or "TmFarm" into it. Keys already present there win over the root copy, which
        // is dropped either way, so a later forget is not undone.
        CompoundTag root = player.getPersistentData();
        CompoundTag kept = root.m_128469_(Player.PERSISTED_NBT_TAG);
        // When the persisted tag is absent, the fresh one is attached to the root, so writes made
        // through the returned tag stay with the player.
        if (!root.m_128441_(Player.PERSISTED_NBT_TAG)) {
            root.m_128365_(Player.PERSISTED_NBT_TAG, kept);
        }
        // Копируем свои ключи из корня данных игрока, если в сохраняемой
        // части их ещё нет. Чужие ключи не трогаем.
        for (String key : new ArrayList<>(root.m_128431_())) {
            if ((key.startsWith("TmHouse") || key.startsWith("TmFarm"))
                    && !kept.m_128441_(key)) {
                kept.m_128365_(key, root.m_128423_(key).m_6426_());
            }
            if (key.startsWith("TmHouse") || key.startsWith("TmFarm")) root.m_128473_(key);
        }
        return kept;
    }

    // Ключи найденного угла: префикс вида плюс поле.
    private static String keyX(Kind k) { return k.key() + "X"; }
    private static String keyY(Kind k) { return k.key() + "Y"; }
    private static String keyZ(Kind k) { return k.key() + "Z"; }
    private static String keyRot(Kind k) { return k.key() + "Rot"; }
    private static String keyName(Kind k) { return k.key() + "Name"; }

    /**
     * Запомненный угол дома или null, если дом ещё не найден.
     */
    public static BlockPos homeOf(ServerPlayer player) {
        // Presence is judged by the name key, as the other readers do: a forgotten house keeps
        // its X key.
        CompoundTag data = kept(player);
        if (data.m_128461_(keyName(HOUSE)).isEmpty()) return null;
        return new BlockPos(data.m_128451_(keyX(HOUSE)), data.m_128451_(keyY(HOUSE)),
                data.m_128451_(keyZ(HOUSE)));
    }

    // ---------------------------------------------------------------- загрузка

    /** Ленивая загрузка всех чертежей домов и грядок. */
    private static synchronized void loadAll() {
        // The flag is set before any file is read. A blueprint that fails to load stays absent
        // until the process restarts, and the method is synchronized so two threads cannot both
        // load.
        if (tried) return;
        tried = true;

        List<String> all = new ArrayList<>();
        Collections.addAll(all, NAMES);
        Collections.addAll(all, NAMES_FARM);
        for (String name : all) {
            CompoundTag tag = readTag(name);
            if (tag == null) { TheStalkerMod.LOGGER.warn("tm: чертежа {} нет ни в сборке, ни в моде", name); continue; }
            Blueprint blueprint = parse(name, tag);
            if (blueprint != null) LOADED.put(name, blueprint);
        }
        TheStalkerMod.LOGGER.info("tm: чертежей загружено {} из {}", LOADED.size(), all.size());
    }

    /**
     * Чертёж берём сначала из папки quests_structures в каталоге игры,
     * потом из ресурсов мода.
     */
    private static CompoundTag readTag(String name) {
        try {
            // A file in the game directory wins over the mod resource. If that file exists but
            // cannot be read, the exception is logged and the resource is tried next.
            Path external = FMLPaths.GAMEDIR.get().resolve("quests_structures").resolve(name + ".nbt");
            if (Files.isRegularFile(external)) {
                try (InputStream in = Files.newInputStream(external)) {
                    return NbtIo.m_128939_(in);
                }
            }
        } catch (Exception broken) {
            TheStalkerMod.LOGGER.warn("tm: чертёж {} в сборке не читается", name, broken);
        }
        // Ресурс мода - запасной вариант.
        try (InputStream in = TheStalkerMod.class.getResourceAsStream(
                "/data/the_stalker/structures/" + name + ".nbt")) {
            // No resource under this name: null, and the caller logs that the blueprint is
            // missing.
            if (in == null) return null;
            return NbtIo.m_128939_(in);
        } catch (Exception broken) {
            TheStalkerMod.LOGGER.warn("tm: чертёж {} в моде не читается", name, broken);
            return null;
        }
    }

    /**
     * Returns null if size is not exactly three ints, if the palette or block list is empty, or if
     * no solid cell survives filtering. Such a name never enters LOADED.
     */
    private static Blueprint parse(String name, CompoundTag tag) {
        ListTag size = tag.m_128437_("size", Tag.TAG_INT);
        ListTag palette = tag.m_128437_("palette", Tag.TAG_COMPOUND);
        ListTag blocks = tag.m_128437_("blocks", Tag.TAG_COMPOUND);
        if (size.size() != 3 || palette.isEmpty() || blocks.isEmpty()) return null;

        // Палитра чертежа: номер -> блок.
        Block[] byState = new Block[palette.size()];
        for (int i = 0; i < palette.size(); i++) {
            String id = palette.m_128728_(i).m_128461_("Name");
            byState[i] = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(id));
        }

        // Собираем все НЕ воздушные блоки чертежа.
        List<int[]> cells = new ArrayList<>();
        List<Block> solid = new ArrayList<>();
        Map<Block, Integer> counts = new HashMap<>();
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag cell = blocks.m_128728_(i);
            int state = cell.m_128451_("state");
            // Cells whose palette index is out of range are dropped rather than failing the whole
            // blueprint.
            if (state < 0 || state >= byState.length) continue;
            Block block = byState[state];
            // Null palette entries and the two excluded blocks never become cells, so they are
            // neither scored nor used as anchors.
            if (block == null || block == Blocks.f_50016_ || block == Blocks.f_50627_) continue;
            ListTag pos = cell.m_128437_("pos", Tag.TAG_INT);
            if (pos.size() != 3) continue;
            cells.add(new int[] { pos.m_128763_(0), pos.m_128763_(1), pos.m_128763_(2) });
            solid.add(block);
            counts.merge(block, 1, Integer::sum);
        }
        if (cells.isEmpty()) return null;

        // Опоры - самые редкие блоки, кроме мебели. Если кроме мебели ничего
        // нет - берём все блоки, чтобы чертёж не остался без опор.
        List<Block> rare = new ArrayList<>(counts.keySet());
        rare.removeIf(TmHouse::isFurniture);
        if (rare.isEmpty()) rare = new ArrayList<>(counts.keySet());
        // Rarest first. Blocks with equal counts keep HashMap key order, so ties between them are
        // unspecified. Example: counts {a:1, b:3, c:40} with ANCHORS 4 gives take = 3, anchors a,
        // b, c.
        rare.sort(Comparator.comparingInt(counts::get));
        int take = Math.min(ANCHORS, rare.size());
        Block[] anchors = new Block[take];
        int[] ax = new int[take]; int[] ay = new int[take]; int[] az = new int[take];
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < take; i++) {
            Block block = rare.get(i);
            // Always found, because every key of counts came from solid. The anchor offset is that
            // block's first cell in file order.
            int at = solid.indexOf(block);
            anchors[i] = block;
            ax[i] = cells.get(at)[0]; ay[i] = cells.get(at)[1]; az[i] = cells.get(at)[2];
            if (shown.length() > 0) shown.append(", ");
            shown.append(ForgeRegistries.BLOCKS.getKey(block)).append(" x").append(counts.get(block));
        }

        // Раскладываем твёрдые клетки по массивам.
        int n = cells.size();
        int[] xs = new int[n];
        int[] ys = new int[n];
        int[] zs = new int[n];
        Block[] cellBlocks = new Block[n];
        for (int i = 0; i < n; i++) {
            xs[i] = cells.get(i)[0];
            ys[i] = cells.get(i)[1];
            zs[i] = cells.get(i)[2];
            cellBlocks[i] = solid.get(i);
        }

        TheStalkerMod.LOGGER.info("tm: чертёж {} - {} твёрдых клеток, опоры: {}", name, n, shown);
        return new Blueprint(name, size.m_128763_(0), size.m_128763_(1), size.m_128763_(2),
                xs, ys, zs, cellBlocks, anchors, ax, ay, az);
    }

    // ------------------------------------------------------------- повороты

    /** Координата X точки после разворота на rot четвертей. */
    private static int rotX(Blueprint blueprint, int x, int z, int rot) {
        // Quarter turn of the footprint; Y is never rotated. Example with sizeX 7, sizeZ 5 and
        // point (0,0): rot 1 gives (4,0), rot 2 gives (6,4), rot 3 gives (0,6). rotX and rotZ must
        // change together.
        return switch (rot) {
            case 2 -> blueprint.sizeX() - 1 - x;
            case 1 -> blueprint.sizeZ() - 1 - z;
            case 3 -> z;
            default -> x;
        };
    }

    /** Координата Z после разворота на rot четвертей. */
    private static int rotZ(Blueprint blueprint, int x, int z, int rot) {
        return switch (rot) {
            case 1 -> x;
            case 2 -> blueprint.sizeZ() - 1 - z;
            case 3 -> blueprint.sizeX() - 1 - x;
            default -> z;
        };
    }

    // ------------------------------------------------------------------ счёт

    /** Процент построенного дома. Тяжёлый: сканирует мир вокруг игрока. */
    public static int percent(ServerLevel level, ServerPlayer player) {
        return percent(level, player, HOUSE);
    }

    /**
     * Процент по чертежу данного вида. Сначала проверяет запомненный угол,
     * потом ищет постройку заново вокруг игрока.
     */
    public static int percent(ServerLevel level, ServerPlayer player, Kind kind) {
        loadAll();
        if (LOADED.isEmpty()) return 0;

        CompoundTag data = kept(player);
        // Запомненный угол засчитываем, только если он всё ещё проходит.
        String remembered = data.m_128461_(keyName(kind));
        // An absent name reads as an empty string, so empty means nothing is remembered.
        if (!remembered.isEmpty()) {
            Blueprint blueprint = LOADED.get(remembered);
            if (blueprint != null) {
                int score = score(level, blueprint,
                        new BlockPos(data.m_128451_(keyX(kind)), data.m_128451_(keyY(kind)), data.m_128451_(keyZ(kind))),
                        data.m_128451_(keyRot(kind)), kind);
                if (score >= kind.pass()) return score;
            }
            // Запомненное не подходит - забываем и ищем заново.
            data.m_128473_(keyName(kind));
        }

        // One scan serves every blueprint. It collects anchors of all loaded blueprints, houses
        // and farms alike.
        Map<Block, List<BlockPos>> found = scan(level, player.m_20183_());
        // Запоминаем лучший угол; первый прошедший проходной сразу возвращаем.
        int best = 0;
        BlockPos centre = player.m_20183_();
        // Найденные точки каждой опоры сортируем по расстоянию до игрока.
        for (List<BlockPos> list : found.values())
            list.sort(Comparator.comparingDouble(pos -> pos.m_123331_(centre)));
        for (String want : kind.names()) {
            Blueprint blueprint = LOADED.get(want);
            if (blueprint == null) continue;
            int fits = 0;
            // Anchors with the fewest hits are tried first. An anchor with no list sorts last via
            // MAX_VALUE and is skipped below.
            Integer[] order = new Integer[blueprint.anchors().length];
            for (int i = 0; i < order.length; i++) order[i] = i;
            // Сначала опоры, которых нашлось меньше всего.
            Arrays.sort(order, Comparator.comparingInt(
                    a -> { List<BlockPos> list = found.get(blueprint.anchors()[a]); return list == null ? Integer.MAX_VALUE : list.size(); }));
            for (int oi = 0; oi < order.length; oi++) {
                int anchor = order[oi];
                List<BlockPos> candidates = found.get(blueprint.anchors()[anchor]);
                if (candidates == null || candidates.isEmpty()) continue;
                for (BlockPos candidate : candidates) {
                    if (fits >= MAX_FITS) break;
                    for (int rot = 0; rot < 4; rot++) {
                        fits++;
                        // Угол: опора стоит на candidate, отматываем её
                        // развёрнутую позицию в чертеже обратно.
                        int ax = rotX(blueprint, blueprint.anchorX()[anchor], blueprint.anchorZ()[anchor], rot);
                        int az = rotZ(blueprint, blueprint.anchorX()[anchor], blueprint.anchorZ()[anchor], rot);
                        // Corner = candidate minus the rotated anchor offset. Example: anchor at
                        // (2,1,3), sizeZ 5, candidate (100,64,200). Rot 0 gives (98,63,197); rot 1
                        // gives ax 1, az 2, so (99,63,198).
                        BlockPos origin = candidate.m_7918_(-ax, -blueprint.anchorY()[anchor], -az);
                        int score = score(level, blueprint, origin, rot, kind);
                        // The best non-passing fit is also stored, so explain and shortfall can
                        // describe the closest match. The next call rescores it and clears the
                        // name if it still fails.
                        if (score > best) {
                            best = score;
                            data.m_128359_(keyName(kind), blueprint.name());
                            data.m_128405_(keyX(kind), origin.m_123341_());
                            data.m_128405_(keyY(kind), origin.m_123342_());
                            data.m_128405_(keyZ(kind), origin.m_123343_());
                            data.m_128405_(keyRot(kind), rot);
                            // The first passing fit returns at once, and later blueprints of this
                            // kind are not tried.
                            if (score >= kind.pass()) {
                                data.m_128359_(keyName(kind), blueprint.name());
                                data.m_128405_(keyX(kind), origin.m_123341_());
                                data.m_128405_(keyY(kind), origin.m_123342_());
                                data.m_128405_(keyZ(kind), origin.m_123343_());
                                data.m_128405_(keyRot(kind), rot);
                                return score;
                            }
                        }
                    }
                }
            }
        }
        // Zero when nothing matched. The stored data is then left as the earlier steps left it.
        return best;
    }

    /**
     * Разбор запомненного дома: процент коробки и крыши с порогами и число
     * клеток мебели, которые в счёт не идут.
     */
    public static String explain(ServerLevel level, ServerPlayer player) {
        // Unlike score, this applies no half-loaded cutoff and no roof cap. Percentages are
        // integer-divided, e.g. 17 of 20 gives 85.
        loadAll();
        CompoundTag data = kept(player);
        String name = data.m_128461_(keyName(HOUSE));
        Blueprint blueprint = name.isEmpty() ? null : LOADED.get(name);
        if (blueprint == null) return "дом не найден: похожего на чертёж рядом нет";

        BlockPos origin = new BlockPos(data.m_128451_(keyX(HOUSE)), data.m_128451_(keyY(HOUSE)), data.m_128451_(keyZ(HOUSE)));
        int rot = data.m_128451_(keyRot(HOUSE));
        int roofFrom = roofFrom(blueprint);
        int hit = 0, seen = 0, roofHit = 0, roofSeen = 0, furn = 0;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int i = 0; i < blueprint.blocks().length; i++) {
            if (isFurniture(blueprint.blocks()[i])) { furn++; continue; }
            cursor.m_122178_(origin.m_123341_() + rotX(blueprint, blueprint.xs()[i], blueprint.zs()[i], rot),
                    origin.m_123342_() + blueprint.ys()[i],
                    origin.m_123343_() + rotZ(blueprint, blueprint.xs()[i], blueprint.zs()[i], rot));
            // Cells in unloaded chunks are left out of both counts instead of counting as misses.
            if (!level.m_46749_(cursor)) continue;
            seen++;
            boolean ok = level.m_8055_(cursor).m_60734_() == blueprint.blocks()[i];
            if (ok) hit++;
            if (blueprint.ys()[i] >= roofFrom) { roofSeen++; if (ok) roofHit++; }
        }
        return String.format("%s: коробка %d%% (%d из %d, порог %d), крыша %d%% (%d из %d, порог %d), обстановка не в счёт: %d клеток",
                name, seen == 0 ? 0 : hit * 100 / seen, hit, seen, PASS,
                roofSeen == 0 ? 0 : roofHit * 100 / roofSeen, roofHit, roofSeen, ROOF_PASS, furn);
    }

    /**
     * Что мешает дому пройти: крыша или коробка стен. null, если дом ещё не
     * найден или уже проходит.
     */
    public static String shortfall(ServerLevel level, ServerPlayer player) {
        loadAll();
        CompoundTag data = kept(player);
        String name = data.m_128461_(keyName(HOUSE));
        // An absent name reads as empty and matches no blueprint, so the result is null.
        Blueprint blueprint = LOADED.get(name);
        if (blueprint == null) return null;

        BlockPos origin = new BlockPos(data.m_128451_(keyX(HOUSE)), data.m_128451_(keyY(HOUSE)), data.m_128451_(keyZ(HOUSE)));
        int rot = data.m_128451_(keyRot(HOUSE));
        int roofFrom = roofFrom(blueprint);
        int hit = 0, seen = 0, roofHit = 0, roofSeen = 0;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int i = 0; i < blueprint.blocks().length; i++) {
            if (isFurniture(blueprint.blocks()[i])) continue;
            cursor.m_122178_(origin.m_123341_() + rotX(blueprint, blueprint.xs()[i], blueprint.zs()[i], rot),
                    origin.m_123342_() + blueprint.ys()[i],
                    origin.m_123343_() + rotZ(blueprint, blueprint.xs()[i], blueprint.zs()[i], rot));
            if (!level.m_46749_(cursor)) continue;
            seen++;
            boolean ok = level.m_8055_(cursor).m_60734_() == blueprint.blocks()[i];
            if (ok) hit++;
            if (blueprint.ys()[i] >= roofFrom) { roofSeen++; if (ok) roofHit++; }
        }
        int shell = seen == 0 ? 0 : (hit * 100 / seen);
        // A blueprint with no loaded roof cells counts as a fully closed roof.
        int roof = roofSeen == 0 ? 100 : (roofHit * 100 / roofSeen);
        // Крышу сверяем тем же порогом, что и при подсчёте процента.
        int roofPass = HOUSE.roofPass();
        if (shell >= pass() && roof >= roofPass) return null;
        if (roof < roofPass && roof < 100) return "Крыша ещё не закрыта. Надо доложить верх.";
        return "Дом ещё не сходится с макетом. Смотри, где пусто.";
    }

    // ===== грядка =====

    /** Грядка построена и засажена не меньше чем на PLANTED_PASS процентов. */
    public static boolean farmDone(ServerLevel level, ServerPlayer player) {
        // percent runs first because it may move or replace the remembered farm corner, and the
        // soil check below must read that corner.
        if (percent(level, player, FARM) < FARM.pass()) return false;
        loadAll();
        CompoundTag data = kept(player);
        Blueprint blueprint = LOADED.get(data.m_128461_(keyName(FARM)));
        if (blueprint == null) return false;
        BlockPos origin = new BlockPos(data.m_128451_(keyX(FARM)), data.m_128451_(keyY(FARM)), data.m_128451_(keyZ(FARM)));
        int rot = data.m_128451_(keyRot(FARM));
        int soil = 0, sown = 0;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int i = 0; i < blueprint.blocks().length; i++) {
            // Only cells of this one block kind count as soil.
            if (blueprint.blocks()[i] != Blocks.f_50093_) continue;
            cursor.m_122178_(origin.m_123341_() + rotX(blueprint, blueprint.xs()[i], blueprint.zs()[i], rot),
                    origin.m_123342_() + blueprint.ys()[i],
                    origin.m_123343_() + rotZ(blueprint, blueprint.xs()[i], blueprint.zs()[i], rot));
            if (!level.m_46749_(cursor)) continue;
            soil++;
            // Над пашней растёт культура.
            if (level.m_8055_(cursor.m_7494_()).m_60734_() instanceof CropBlock) sown++;
        }
        // This covers both no soil in the blueprint and every soil cell being in an unloaded
        // chunk.
        if (soil == 0) return false; // в чертеже нет пашни
        // Example: 7 of 9 soil cells sown gives 77, which is below 80.
        return (sown * 100 / soil) >= PLANTED_PASS;
    }

    /**
     * Что не так с грядкой: форма или посев. null, если грядка не найдена
     * или всё готово.
     */
    public static String farmShortfall(ServerLevel level, ServerPlayer player) {
        loadAll();
        // The remembered name is checked before percent, which may then clear or replace it.
        if (LOADED.get(kept(player).m_128461_(keyName(FARM))) == null) return null;
        int shape = percent(level, player, FARM);
        // The "95%" in the text must track FARM_PASS.
        if (shape < FARM_PASS) return "Грядка сходится с макетом на " + shape + "%, нужно 95%.";
        int sown = farmSown(level, player);
        // -1 (no farm or no soil) gives no message. The "80%" in the text must track PLANTED_PASS.
        if (sown >= 0 && sown < PLANTED_PASS) return "Грядка стоит. Засажено " + sown + "%, нужно 80%.";
        return null;
    }

    /** Процент грядки. */
    public static int farmPercent(ServerLevel level, ServerPlayer player) {
        return percent(level, player, FARM);
    }

    public static int farmPass() {
        return FARM_PASS;
    }

    /**
     * Сколько процентов пашни запомненной грядки засажено; -1, если грядки
     * нет или в ней нет пашни.
     */
    public static int farmSown(ServerLevel level, ServerPlayer player) {
        loadAll();
        CompoundTag data = kept(player);
        Blueprint blueprint = LOADED.get(data.m_128461_(keyName(FARM)));
        if (blueprint == null) return -1;
        BlockPos origin = new BlockPos(data.m_128451_(keyX(FARM)), data.m_128451_(keyY(FARM)), data.m_128451_(keyZ(FARM)));
        int rot = data.m_128451_(keyRot(FARM));
        int soil = 0, sown = 0;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int i = 0; i < blueprint.blocks().length; i++) {
            if (blueprint.blocks()[i] != Blocks.f_50093_) continue;
            cursor.m_122178_(origin.m_123341_() + rotX(blueprint, blueprint.xs()[i], blueprint.zs()[i], rot),
                    origin.m_123342_() + blueprint.ys()[i],
                    origin.m_123343_() + rotZ(blueprint, blueprint.xs()[i], blueprint.zs()[i], rot));
            if (!level.m_46749_(cursor)) continue;
            soil++;
            if (level.m_8055_(cursor.m_7494_()).m_60734_() instanceof CropBlock) sown++;
        }
        // Same walk as farmDone, but it returns the percentage and uses -1 where farmDone returns
        // false.
        return soil == 0 ? -1 : (sown * 100 / soil);
    }

    /**
     * Пора ли вставить стекло: ни в одной оконной клетке чертежа стекла ещё
     * нет, а хотя бы под одной уже стоит не воздух.
     */
    public static boolean glassWanted(ServerLevel level, ServerPlayer player) {
        loadAll();
        CompoundTag data = kept(player);
        Blueprint blueprint = LOADED.get(data.m_128461_(keyName(HOUSE)));
        if (blueprint == null) return false;
        BlockPos origin = new BlockPos(data.m_128451_(keyX(HOUSE)), data.m_128451_(keyY(HOUSE)), data.m_128451_(keyZ(HOUSE)));
        int rot = data.m_128451_(keyRot(HOUSE));
        boolean open = false;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int i = 0; i < blueprint.blocks().length; i++) {
            Block b = blueprint.blocks()[i];
            // Окно узнаём по блоку чертежа.
            if (!(b instanceof AbstractGlassBlock)) continue;
            cursor.m_122178_(origin.m_123341_() + rotX(blueprint, blueprint.xs()[i], blueprint.zs()[i], rot),
                    origin.m_123342_() + blueprint.ys()[i],
                    origin.m_123343_() + rotZ(blueprint, blueprint.xs()[i], blueprint.zs()[i], rot));
            if (!level.m_46749_(cursor)) continue;
            // One glass block anywhere in a window cell is enough to return false.
            if (level.m_8055_(cursor).m_60734_() instanceof AbstractGlassBlock) return false;
            // The wall under a window opening has started, so the window can be asked for.
            if (!level.m_8055_(cursor.m_7495_()).m_60795_()) open = true;
        }
        return open;
    }

    /** Дом построен: процент не ниже проходного. */
    public static boolean done(ServerLevel level, ServerPlayer player) {
        return percent(level, player) >= pass();
    }

    /**
     * Игрок ближе HOME_NEAR блоков к запомненному углу своего дома.
     */
    public static boolean atHome(ServerLevel level, ServerPlayer player) {
        CompoundTag data = kept(player);
        if (data.m_128461_(keyName(HOUSE)).isEmpty()) return false;
        // Distance is measured to the stored corner, not to the middle of the house.
        return player.m_20183_().m_123314_(
                new BlockPos(data.m_128451_(keyX(HOUSE)), data.m_128451_(keyY(HOUSE)), data.m_128451_(keyZ(HOUSE))), HOME_NEAR);
    }

    /** Процент для одного угла и разворота. */
    private static int score(ServerLevel level, Blueprint blueprint, BlockPos origin, int rot, Kind kind) {
        int hit = 0;
        int seen = 0;
        int roofHit = 0;
        int roofSeen = 0;
        int roofFrom = roofFrom(blueprint);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int i = 0; i < blueprint.blocks().length; i++) {
            // Мебель в счёт не идёт.
            if (isFurniture(blueprint.blocks()[i])) continue;
            cursor.m_122178_(origin.m_123341_() + rotX(blueprint, blueprint.xs()[i], blueprint.zs()[i], rot),
                    origin.m_123342_() + blueprint.ys()[i],
                    origin.m_123343_() + rotZ(blueprint, blueprint.xs()[i], blueprint.zs()[i], rot));
            if (!level.m_46749_(cursor)) continue;
            seen++;
            boolean ok = level.m_8055_(cursor).m_60734_() == blueprint.blocks()[i];
            if (ok) hit++;
            if (blueprint.ys()[i] >= roofFrom) {
                roofSeen++;
                if (ok) roofHit++;
            }
        }
        // Загружено меньше половины клеток чертежа - угол не считаем.
        if (seen * 2 < blueprint.blocks().length) return 0;
        // Кровля не добрала своего порога - процент не выше проходного минус один.
        if (kind.roofPass() > 0 && roofSeen > 0 && (roofHit * 100 / roofSeen) < kind.roofPass())
            return Math.min(hit * 100 / Math.max(1, seen), kind.pass() - 1);
        return hit * 100 / Math.max(1, seen);
    }

    /** Мебель и проёмы - в счёт коробки и кровли не идут. */
    private static boolean isFurniture(Block block) {
        // This set is used for anchors, score, explain, shortfall and roofFrom. Glass is in it, so
        // windows never count toward the shell, though glassWanted reads them.
        return block instanceof DoorBlock
                || block instanceof TrapDoorBlock
                || block instanceof AbstractGlassBlock
                || block instanceof IronBarsBlock
                || block instanceof ChestBlock
                || block instanceof AbstractFurnaceBlock
                || block instanceof CraftingTableBlock
                || block instanceof TorchBlock
                || block instanceof BedBlock;
    }

    /**
     * С какой высоты чертежа начинается кровля: верхние ROOF_LAYERS слоёв
     * блоков без мебели.
     */
    private static int roofFrom(Blueprint blueprint) {
        // Only non-furniture cells set the top. Example: top 6 gives roofFrom 5, so layers 5 and 6
        // are roof. Heights are blueprint-relative.
        int top = Integer.MIN_VALUE;
        for (int i = 0; i < blueprint.blocks().length; i++) {
            if (isFurniture(blueprint.blocks()[i])) continue;
            if (blueprint.ys()[i] > top) top = blueprint.ys()[i];
        }
        // If every cell is furniture, top stays MIN_VALUE and the result wraps to
        // Integer.MAX_VALUE, so no cell counts as roof.
        return top - ROOF_LAYERS + 1;
    }

    /**
     * Сканирует куб вокруг игрока. Возвращает для каждого опорного блока всех
     * чертежей список позиций, где он нашёлся.
     */
    private static Map<Block, List<BlockPos>> scan(ServerLevel level, BlockPos center) {
        // Одна опора может быть в нескольких чертежах - куб сканируем один раз на все.
        Map<Block, List<BlockPos>> anchors = new HashMap<>();
        // Lists are pre-created for every anchor block. Only blocks in this map are collected, and
        // every anchor key is present, possibly with an empty list.
        for (Blueprint blueprint : LOADED.values())
            for (Block block : blueprint.anchors())
                anchors.computeIfAbsent(block, b -> new ArrayList<>());
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-SCAN_XZ, -SCAN_Y, -SCAN_XZ), center.m_7918_(SCAN_XZ, SCAN_Y, SCAN_XZ))) {
            // Unloaded positions are skipped rather than loaded.
            if (!level.m_46749_(pos)) continue;
            List<BlockPos> list = anchors.get(level.m_8055_(pos).m_60734_());
            if (list != null && list.size() < MAX_CANDIDATES) list.add(pos.m_7949_());
        }
        return anchors;
    }
}
