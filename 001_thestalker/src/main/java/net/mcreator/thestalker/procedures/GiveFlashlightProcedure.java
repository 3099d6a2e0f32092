/*
 * On each server-side login, gives the player one flashlight and one battery from another mod's
 * item registry, once per player, by recording a boolean flag in a "PlayerPersisted" compound
 * inside the player's Forge persistent data. The login handler hands off to execute, which sets
 * the flag before any item is given.
 */
package net.mcreator.thestalker.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class GiveFlashlightProcedure {

    // Nombre de nuestra etiqueta guardada
    private static final String FLAG = "RecibioLinternaInicial";

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        execute(event);
    }

    public static void execute(PlayerEvent.PlayerLoggedInEvent event) {
        if (event == null) return;
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;

        // 1. Cargamos la "Memoria Permanente" de Forge
        CompoundTag forgeData = player.getPersistentData();
        CompoundTag persistedData = forgeData.m_128469_("PlayerPersisted");

        if (!forgeData.m_128441_("PlayerPersisted")) {
            // The compound fetched above is attached only when absent, so the flag written below
            // reaches the stored data.
            forgeData.m_128365_("PlayerPersisted", persistedData);
        }

        // 2. Si aún no recibió el equipo inicial, se lo damos. Si ya lo recibió, nos vamos
        if (!persistedData.m_128471_(FLAG)) {

            // Estampamos la etiqueta permanente de inmediato
            persistedData.m_128379_(FLAG, true);

            // Entregamos Linterna
            giveModItem(player, "flashlightmod", "flashlight");

            // Entregamos Batería
            giveModItem(player, "flashlightmod", "battery");
        }
    }

    private static void giveModItem(Player player, String namespace, String path) {
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.fromNamespaceAndPath(namespace, path));

        // A null lookup gives nothing, and because the flag is already set, no later login
        // retries.
        if (item != null) {
            darItem(player, new ItemStack(item, 1));
        }
    }

    private static void darItem(Player player, ItemStack itemStack) {
        boolean guardado = player.m_150109_().m_36054_(itemStack);
        // A stack the inventory cannot hold is dropped at the player instead.
        if (!guardado) {
            player.m_36176_(itemStack, false);
        }
    }
}
