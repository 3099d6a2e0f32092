package net.mcreator.thestalker.tm;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Запускает анимации существ через их метод setAnimation(String),
 * найденный рефлексией и закэшированный по классу.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmAnim {
    private TmAnim() {}

    /** Класс -> найденный метод setAnimation. */
    private static final Map<Class<?>, Method> KNOWN = new HashMap<>();

    /** Как долго анимация считается держимой после последнего hold(). */
    private static final int STALE = 3;

    /**
     * Resend interval in ticks for a held animation.
     */
    private static final int PERIOD = 16;

    /**
     * Per-entity request: the animation name, the entity tick of the last hold(), and the entity
     * tick of the last send.
     */
    private static final class Order {
        String name;
        int fresh;
        int sent;
    }

    /** Что и у кого должно играть прямо сейчас. Напоминается раз в PERIOD тиков. */
    private static final java.util.Map<net.minecraft.world.entity.Entity, Order> ORDERS =
            new java.util.WeakHashMap<>();

    /**
     * Удержать анимацию: пока hold() вызывается каждые несколько тиков,
     * она повторно шлётся раз в PERIOD тиков.
     */
    public static void hold(net.minecraft.world.entity.Entity entity, String name) {
        // name must not be null, because it is compared with equals below.
        if (entity == null || entity.m_9236_().m_5776_()) {
            return;
        }
        Order order = ORDERS.computeIfAbsent(entity, key -> new Order());
        // On a new name, sent is set to -PERIOD so the next level tick sends it at once instead of
        // waiting up to 16 ticks.
        if (!name.equals(order.name)) {
            order.name = name;
            order.sent = -PERIOD;
        }
        // Stamped in the entity's own tick count, which onLevelTick compares against.
        order.fresh = entity.f_19797_;
    }

    public static void release(net.minecraft.world.entity.Entity entity) {
        if (entity != null) {
            ORDERS.remove(entity);
        }
    }

    @SubscribeEvent
    public static void onLevelTick(net.minecraftforge.event.TickEvent.LevelTickEvent event) {
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END || event.level.m_5776_()
                || ORDERS.isEmpty()) {
            return;
        }
        java.util.Iterator<java.util.Map.Entry<net.minecraft.world.entity.Entity, Order>> it =
                ORDERS.entrySet().iterator();
        while (it.hasNext()) {
            java.util.Map.Entry<net.minecraft.world.entity.Entity, Order> entry = it.next();
            net.minecraft.world.entity.Entity entity = entry.getKey();
            Order order = entry.getValue();
            // Removed entities are dropped so their orders do not linger.
            if (entity == null || entity.m_213877_()) {
                it.remove();
                continue;
            }
            if (entity.m_9236_() != event.level) {
                continue; // другое измерение - его тики не наши
            }
            // With STALE 3, a hold() at tick 100 keeps the order through tick 103. At tick 104 it
            // is dropped.
            if (entity.f_19797_ - order.fresh > STALE) {
                it.remove(); // hold() давно не приходил
                continue;
            }
            // Example: if the last send was at tick 200, the next one comes at tick 216 or later.
            if (entity.f_19797_ - order.sent < PERIOD) {
                continue;
            }
            order.sent = entity.f_19797_;
            play(entity, order.name);
        }
    }

    /**
     * Послать setAnimation(name). Ошибка тут безвредна: просто анимации не будет.
     */
    public static void play(net.minecraft.world.entity.Entity entity, String name) {
        if (entity == null) {
            return;
        }
        try {
            // Cached per concrete class. getMethod finds only public methods, inherited ones
            // included. A failed lookup is not cached, so it is retried on every call.
            Method method = KNOWN.get(entity.getClass());
            if (method == null) {
                method = entity.getClass().getMethod("setAnimation", String.class);
                KNOWN.put(entity.getClass(), method);
            }
            method.invoke(entity, name);
        } catch (Throwable missing) {
            TheStalkerMod.LOGGER.debug("tm: у {} нет анимации {}", entity.m_6095_(), name);
        }
    }
}
