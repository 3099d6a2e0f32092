// Stand-in for Minecraft's MobCategory: the spawn categories of mobs.
package net.minecraft.world.entity;


public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, AXOLOTLS, UNDERGROUND_WATER_CREATURE, WATER_CREATURE, WATER_AMBIENT, MISC;
}
