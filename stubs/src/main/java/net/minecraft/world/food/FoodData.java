// Stand-in for Minecraft's FoodData: food level and saturation (no exhaustion model).
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;

public class FoodData {
    private int foodLevel = 20;
    private float saturation = 5.0f;

    public int m_38702_() { return foodLevel; }
    public void m_38705_(int level) { foodLevel = level; }
    public void m_150378_(float s) { saturation = s; }
    public boolean m_38721_() { return foodLevel < 20; }
    public void m_38707_(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturation = Math.min(saturation + food * saturationModifier * 2.0f, foodLevel);
    }

    /**
     * Only food level and saturation are read here; Minecraft also keeps its tick timer and
     * exhaustion.
     */
    public void m_38715_(CompoundTag tag) {
        if (tag.m_128441_("foodLevel")) {
            foodLevel = tag.m_128451_("foodLevel");
            saturation = tag.m_128457_("foodSaturationLevel");
        }
    }

    public void m_38719_(CompoundTag tag) {
        tag.m_128405_("foodLevel", foodLevel);
        tag.m_128350_("foodSaturationLevel", saturation);
    }
}
