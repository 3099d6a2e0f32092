// Stand-in for Minecraft's AttributeSupplier: the attributes an entity type has, with their base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    AttributeSupplier(Map<Attribute, Double> values) { this.values = values; }

    /** A fresh instance for the attribute, or null when the type lacks it. */
    public AttributeInstance m_22250_(Attribute a) {
        Double v = values.get(a);
        return v == null ? null : new AttributeInstance(a, v);
    }

    public static Builder m_22244_() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder m_22268_(Attribute a, double value) { values.put(a, value); return this; }
        public Builder m_22266_(Attribute a) { return m_22268_(a, a.m_22082_()); }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(new LinkedHashMap<>(values)); }
    }
}
