package net.mcreator.thestalker.tm;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** линия взгляда: пошаговый луч по блокам. */
public final class TmSight {

	private static final double STEP = 0.4;

	private TmSight() {
	}

	/** между точками from и to нет закрывающих обзор блоков. */
	public static boolean clear(ServerLevel level, Vec3 from, Vec3 to) {
		Vec3 delta = to.m_82546_(from);
		double length = delta.m_82553_();
		// coincident points count as clear, which also keeps the division below off zero.
		if (length < 1.0E-4)
			return true;
		Vec3 step = delta.m_82490_(STEP / length);
		// this gives floor(length/0.4) samples starting 0.4 past from. a length of 1.0 samples at
		// 0.4 and 0.8, so the start point is never tested and neither is the end point here.
		int steps = (int) (length / STEP);
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		double x = from.f_82479_;
		double y = from.f_82480_;
		double z = from.f_82481_;
		for (int i = 0; i < steps; i++) {
			x += step.f_82479_;
			y += step.f_82480_;
			z += step.f_82481_;
			cursor.m_122169_(x, y, z);
			BlockState state = level.m_8055_(cursor);
			// air never blocks the view.
			if (state.m_60795_())
				continue;
			// обзор закрывают блоки из тега и полные непрозрачные блоки
			if (state.m_204336_(BlockTags.f_13035_) || state.m_60804_(level, cursor))
				return false;
		}
		return true;
	}
}
