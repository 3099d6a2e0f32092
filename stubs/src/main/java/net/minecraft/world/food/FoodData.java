// Stand-in for net.minecraft.world.food.FoodData: skeleton.
package net.minecraft.world.food;


public class FoodData {
}
