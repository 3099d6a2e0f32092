// Stand-in for Minecraft's SignBlockEntity: a sign's front and back text.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private SignText front = new SignText();
    private SignText back = new SignText();

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public SignText m_277142_() { return front; }

    public boolean m_276956_(SignText text, boolean isFront) {
        if (isFront) front = text; else back = text;
        return true;
    }

    protected void m_183515_(CompoundTag tag) {
        // Saves only the front lines, as Text1 to Text4; Minecraft saves front_text and back_text.
        for (int i = 0; i < 4; i++) tag.m_128359_("Text" + (i + 1), front.m_276945_(i, false).getString());
    }
}
