// Stand-in for Minecraft's GameRules: the boolean game rules the code reads and sets, with vanilla defaults.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> f_46131_ = new Key<>("doFireTick", true);
    public static final Key<BooleanValue> RULE_MOBGRIEFING = new Key<>("mobGriefing", true);
    public static final Key<BooleanValue> f_46133_ = new Key<>("keepInventory", false);
    public static final Key<BooleanValue> f_46140_ = new Key<>("doDaylightCycle", true);
    public static final Key<BooleanValue> f_46142_ = new Key<>("showDeathMessages", true);
    public static final Key<BooleanValue> f_46150_ = new Key<>("doWeatherCycle", true);
    public static final Key<BooleanValue> f_46153_ = new Key<>("announceAdvancements", true);
    public static final Key<BooleanValue> f_46154_ = new Key<>("disableRaids", false);
    public static final Key<BooleanValue> f_46155_ = new Key<>("doInsomnia", true);
    public static final Key<BooleanValue> f_46124_ = new Key<>("doPatrolSpawning", true);
    public static final Key<BooleanValue> f_46125_ = new Key<>("doTraderSpawning", true);
    public static final Key<BooleanValue> f_220347_ = new Key<>("doWardenSpawning", true);

    private final Map<Key<?>, BooleanValue> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T m_46170_(Key<T> key) {
        return (T) values.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue));
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) { this.value = value; }

        public boolean m_46223_() { return value; }

        /**
         * The server is ignored, so no change hook runs; vanilla passes it to the rule's change
         * callback.
         */
        public void m_46246_(boolean value, MinecraftServer server) { this.value = value; }

        public String toString() { return Boolean.toString(value); }
    }

    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        public String toString() { return id; }
    }
}
