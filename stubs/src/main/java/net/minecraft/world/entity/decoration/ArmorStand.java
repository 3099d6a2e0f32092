// Stand-in for net.minecraft.world.entity.decoration.ArmorStand: skeleton.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;

public class ArmorStand extends LivingEntity {
}
