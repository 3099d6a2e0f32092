// Stand-in for net.minecraft.world.entity.MobCategory: skeleton.
package net.minecraft.world.entity;


public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, AXOLOTLS, UNDERGROUND_WATER_CREATURE, WATER_CREATURE, WATER_AMBIENT, MISC;
}
