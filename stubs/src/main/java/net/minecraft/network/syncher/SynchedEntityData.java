// Stand-in for net.minecraft.network.syncher.SynchedEntityData: skeleton.
package net.minecraft.network.syncher;


public class SynchedEntityData {
}
