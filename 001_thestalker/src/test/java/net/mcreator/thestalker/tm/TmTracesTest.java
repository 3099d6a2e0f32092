/*
 * Records a birch house at (3, 64, 3), passes m_6021_ a point about 81 blocks off, runs /silence
 * trace kill and reads the trace position from the reply.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;

/** Traces: a killed-sheep trace is left near the recorded house, not near the player. */
class TmTracesTest extends TmDays {
	@Test
	void traceCentresOnTheHouse() {
		begin();
		house(3, 64, 3, "birch");
		chat("/silence house");
		host.player.m_6021_(60.5, 64, 60.5);
		List<String> seen = chat("/silence trace kill");
		String line = seen.stream().filter(l -> l.contains("след kill оставлен в")).findFirst().orElseThrow(() -> new AssertionError(seen));
		// The 11 skipped characters are the marker and its trailing space; the rest is x, y, z.
		String[] xyz = line.substring(line.indexOf("оставлен в ") + 11).trim().split(" ");
		double dx = Integer.parseInt(xyz[0]) - 3, dz = Integer.parseInt(xyz[2]) - 3;
		// Only x and z count: a reply of 10 64 8 gives dx 7, dz 5 and a distance of about 8.6.
		assertTrue(Math.sqrt(dx * dx + dz * dz) < 20, line);
		int x = Integer.parseInt(xyz[0]), y = Integer.parseInt(xyz[1]), z = Integer.parseInt(xyz[2]);
		assertTrue(!level().m_45976_(ItemEntity.class, new AABB(x, y, z, x + 1, y + 1, z + 1)).isEmpty(), "the meat lies on the spot: " + line);
	}
}
