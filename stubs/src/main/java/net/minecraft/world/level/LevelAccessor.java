// Stand-in for Minecraft's LevelAccessor: the level members the code reaches through this interface.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends BlockGetter {
    boolean m_5776_();

    default boolean isClientSide() { return m_5776_(); }

    default BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }

    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    default boolean setBlock(BlockPos pos, BlockState state, int flags) { return m_7731_(pos, state, flags); }

    boolean m_46859_(BlockPos pos);

    default boolean isEmptyBlock(BlockPos pos) { return m_46859_(pos); }

    boolean m_45527_(BlockPos pos);

    default boolean canSeeSky(BlockPos pos) { return m_45527_(pos); }

    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    default void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_5594_(except, pos, sound, source, volume, pitch);
    }

    MinecraftServer m_7654_();

    RandomSource m_213780_();

    long m_46467_();

    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> test);

    List<? extends Player> m_6907_();
}
