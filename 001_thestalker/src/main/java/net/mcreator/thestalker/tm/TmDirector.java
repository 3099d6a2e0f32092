/*
 * At common setup this takes event scheduling over from the base mod by unregistering each
 * procedure class named in SILENCED from the Forge event bus, unless TmConfig.ownDirector() turns
 * this off. SCENES and KEPT are not acted on here: they only feed the summary log and are handed
 * out, like SILENCED, as copies. silencedCount() reads -1 before takeOver has run, 0 when the
 * config disabled it, and otherwise the number of names handled.
 */
package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod.EventBusSubscriber(modid = "the_stalker", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class TmDirector {
    private TmDirector() {
    }

    // Процедуры исходного мода, которые снимаем с шины событий.
    private static final String[] SILENCED = {
            "AnimalKillProcedure",
            "BedProcedure",
            "CameraScreenProcedure",
            "DreamProcedure",
            "JumpscareProcedure",
            "JumpscareWallProcedure",
            "MissionHideProcedure",
            "MissionTurnTorchesOnProcedure",
            "RandomSoundProcedure",
            "SpawnOutsideProcedure",
            "TormentorDoorEventProcedure",
            "TormentorJumpscareWallProcedure",
            "WatchingProcedure",
    };

    // Сцены исходного мода, которые идут по расписанию.
    private static final String[] SCENES = {
            "AppearProcedure",
            "BehindUProcedure",
            "DoorGiftProcedure",
            "DoorStalkerProcedure",
            "StalkerDoorKnockProcedure",
            "WallPeekProcedure",
            "WindowProcedure",
    };

    // Остаются как есть.
    private static final String[] KEPT = {
            "AmbientProcedure",
            "CustomMainMenuProcedure",
            "GiveFlashlightProcedure",
            "HideUnderBedProcedure",
            "HourOverlayProcedure",
            "NightDayTransitionProcedure",
            "VoiceChatDetectProcedure",
    };

    /**
     * The value -1 lets callers tell "setup work not run yet" apart from "disabled by config",
     * which stores 0.
     */
    private static int silenced = -1;

    public static int silencedCount() {
        return silenced;
    }

    public static String[] silencedNames() {
        // A copy is returned, so callers cannot change the static list that takeOver walks.
        return SILENCED.clone();
    }

    public static String[] keptNames() {
        return KEPT.clone();
    }

    public static String[] sceneNames() {
        return SCENES.clone();
    }

    @SubscribeEvent
    public static void onSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers takeOver to the setup event's synchronous work queue rather than
        // running it inside the parallel handler.
        event.enqueueWork(TmDirector::takeOver);
    }

    private static void takeOver() {
        // With the director off, every base procedure stays registered and the count becomes 0,
        // not -1.
        if (!TmConfig.ownDirector()) {
            silenced = 0;
            TheStalkerMod.LOGGER.warn("tm: режиссёр отключён конфигом, события исходного мода работают сами");
            return;
        }

        int count = 0;
        for (String name : SILENCED) {
            try {
                // Off the client this name is counted as handled without any class lookup, so a
                // server can still report all 13 of 13.
                if (name.equals("CameraScreenProcedure") && !FMLEnvironment.dist.isClient()) {
                    // Не на клиенте не снимаем, но засчитываем.
                    count++;
                    continue;
                }

                String className = "net.mcreator.thestalker.procedures." + name;
                if (name.equals("CameraScreenProcedure")) {
                    // На шине висит вложенный класс регистрации.
                    className = className + "$EntityCommandRegistration";
                }

                // Без static-инициализации.
                Class<?> target = Class.forName(className, false, TmDirector.class.getClassLoader());
                // Passing the Class object targets the handlers registered statically for that
                // class.
                MinecraftForge.EVENT_BUS.unregister(target);
                count++;
            } catch (ClassNotFoundException gone) {
                TheStalkerMod.LOGGER.warn("tm: процедуры {} больше нет, строку в TmDirector можно убрать", name);
            } catch (Throwable refused) {
                TheStalkerMod.LOGGER.error("tm: не снялась процедура {}", name, refused);
            }
        }

        // Example: with all 13 names handled but one class missing, silenced becomes 12 and the
        // log reads 12 of 13, with 7 scenes and 7 kept.
        silenced = count;
        TheStalkerMod.LOGGER.info("tm: режиссёр наш. снято {} из {}, сцен под расписанием {}, оставлено {}",
                count, SILENCED.length, SCENES.length, KEPT.length);
    }
}
