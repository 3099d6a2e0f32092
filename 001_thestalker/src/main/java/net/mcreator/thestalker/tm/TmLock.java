package net.mcreator.thestalker.tm;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Holds a player in place on the server: teleports them back to a position,
 * stops their motion and optionally turns their view towards a point.
 */
public final class TmLock {

	private TmLock() {
	}

	/** hold a player at a position, turned to an entity (or to what they were already facing) */
	public static void hold(ServerPlayer player, double x, double y, double z, Entity target) {
		if (target == null) {
			// NaN marks "keep the current yaw and pitch"; the other two coordinates are then
			// ignored.
			holdAt(player, x, y, z, Double.NaN, 0, 0);
			return;
		}
		holdAt(player, x, y, z, target.m_20185_(), target.m_20188_(), target.m_20189_());
	}

	/** hold a player at a position, turned towards a point; NaN as the target point means "leave the look as is" */
	public static void holdAt(ServerPlayer player, double x, double y, double z, double tx, double ty, double tz) {
		float yaw = player.m_146908_();
		float pitch = player.m_146909_();
		if (!Double.isNaN(tx)) {
			// Aim is taken from the held position at eye height, not from where the player
			// currently is.
			float[] look = aim(x, y + player.m_20192_(), z, tx, ty, tz);
			yaw = look[0];
			pitch = look[1];
		}
		// The teleport goes through the connection so the client is moved too. Velocity is then
		// zeroed so the player does not drift off the spot.
		player.f_8906_.m_9774_(x, y, z, yaw, pitch);
		player.m_20256_(Vec3.f_82478_);
		player.f_19864_ = false;
		// Fall distance is reset each hold so time spent held does not build into fall damage.
		player.f_19789_ = 0;
	}

	/** yaw/pitch (minecraft) from one point towards another */
	private static float[] aim(double fx, double fy, double fz, double tx, double ty, double tz) {
		double dx = tx - fx, dy = ty - fy, dz = tz - fz;
		double flat = Math.sqrt(dx * dx + dz * dz);
		// Minecraft yaw 0 faces +Z. A target straight along +Z gives atan2(1, 0) = 90°, minus 90 =
		// 0. A target along +X gives -90.
		float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90);
		// Negative pitch looks up, so a target above the eye (dy > 0) gives a negative pitch.
		float pitch = (float) -Math.toDegrees(Math.atan2(dy, flat));
		return new float[]{yaw, pitch};
	}
}
