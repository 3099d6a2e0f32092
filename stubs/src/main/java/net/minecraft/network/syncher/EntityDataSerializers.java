// Stand-in for net.minecraft.network.syncher.EntityDataSerializers: skeleton.
package net.minecraft.network.syncher;


public class EntityDataSerializers {
}
