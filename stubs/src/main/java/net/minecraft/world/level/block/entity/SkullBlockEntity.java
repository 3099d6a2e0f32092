// Stand-in for Minecraft's SkullBlockEntity: a head and the player profile it shows.
package net.minecraft.world.level.block.entity;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class SkullBlockEntity extends BlockEntity {
    private GameProfile owner;

    public SkullBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void m_59769_(GameProfile profile) {
        owner = profile;
        m_6596_();
    }

    protected void m_183515_(CompoundTag tag) {
        // Writes a name string; Minecraft writes a profile compound.
        if (owner != null) tag.m_128359_("SkullOwner", owner.getName());
    }
}
