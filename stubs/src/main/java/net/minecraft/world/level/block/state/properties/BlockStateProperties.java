// Stand-in for Minecraft's BlockStateProperties: the shared block state properties the code uses.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final DirectionProperty f_61372_ = DirectionProperty.create("facing",
        Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.UP, Direction.DOWN);
    /**
     * Minecraft orders these north, east, south, west.
     */
    public static final DirectionProperty f_61374_ = DirectionProperty.create("facing",
        Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final DirectionProperty HORIZONTAL_FACING = f_61374_;
    public static final EnumProperty<DoorHingeSide> f_61394_ = EnumProperty.create("hinge", DoorHingeSide.class);
    public static final EnumProperty<SlabType> f_61397_ = EnumProperty.create("type", SlabType.class);
    public static final EnumProperty<DoubleBlockHalf> f_61401_ = EnumProperty.create("half", DoubleBlockHalf.class);
    public static final EnumProperty<DoubleBlockHalf> DOUBLE_BLOCK_HALF = f_61401_;
    public static final BooleanProperty f_61446_ = BooleanProperty.m_61465_("open");
    public static final BooleanProperty OPEN = f_61446_;
    public static final BooleanProperty f_61448_ = BooleanProperty.m_61465_("powered");
    public static final BooleanProperty f_61447_ = BooleanProperty.m_61465_("persistent");
    public static final IntegerProperty f_61409_ = IntegerProperty.create("age", 0, 7);
}
