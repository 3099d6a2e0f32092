// Stand-in for Minecraft's BlockBehaviour: a block's settings and the overridable per-state hooks.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    private static final VoxelShape FULL = Shapes.m_83048_(0, 0, 0, 1, 1, 1);
    private static final VoxelShape EMPTY = new VoxelShape(java.util.List.of());
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        // This stub adds a canOcclude test and has no fluid test; Minecraft's default needs a
        // shape that isn't full and an empty fluid state.
        return !properties.canOcclude || !net.minecraft.world.level.block.Block.isShapeFullBlock(m_5940_(state, level, pos, null));
    }

    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        // Non-solid states give 0 here; Minecraft gives 1 unless skylight passes down.
        return state.m_60804_(level, pos) ? 15 : 0;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.isAir ? EMPTY : FULL;
    }

    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Minecraft's default returns the collision shape instead.
        return m_5940_(state, level, pos, context);
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? m_5940_(state, level, pos, context) : EMPTY;
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }

    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** A scheduled tick (ServerLevel.m_186460_) has come due. */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** The block at pos is being replaced by newState. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
    }

    public FluidState m_5888_(BlockState state) { return Fluids.f_76191_.m_76145_(); }

    /** Whether a state's test holds at a position (Properties.m_60924_). */
    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    public static class Properties {
        public boolean hasCollision = true;
        public boolean canOcclude = true;
        public boolean isAir;
        public float destroyTime;
        public float explosionResistance;
        public SoundType soundType;
        public ToIntFunction<BlockState> lightEmission = s -> 0;
        /**
         * Minecraft's default tests whether the collision shape is a full block.
         */
        public StatePredicate isRedstoneConductor = (s, l, p) -> s.m_60804_(l, p);

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_60918_(SoundType sound) { soundType = sound; return this; }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }

        public Properties m_60955_() { canOcclude = false; return this; }

        public Properties m_60924_(StatePredicate predicate) { isRedstoneConductor = predicate; return this; }

        public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; }

        /**
         * Minecraft's air() sets only isAir.
         */
        public Properties m_60996_() { isAir = true; hasCollision = false; canOcclude = false; return this; }
    }
}
