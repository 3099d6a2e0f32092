package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

import net.mcreator.thestalker.tm.TmSchedule;
import net.mcreator.thestalker.tm.TmState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The bed watcher: asleep, a figure stands two blocks past the foot of the bed; waking removes it (director off). */
class BedProcedureTest extends SceneGame {
	@RegisterExtension
	static BeforeAllCallback off = directorOff();

	@Test
	void watcherWhileAsleep() {
		// Late enough in a night that the mod lets the player lie down.
		host.chat("/silence mode fast");
		host.chat("/silence day 6");
		TmState st = TmState.get(level());
		assertTrue(until(() -> TmSchedule.nightProgress(st.getDay(), st.getCycleTicks()) >= 0.41, 20000));
		host.chat("/silence scene gift");
		set(0, 64, 0, "minecraft:red_bed");
		host.client.f_91074_.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(0.5, 64.5, 0.5), Direction.UP, new BlockPos(0, 64, 0), false));
		assertTrue(host.player.m_5803_());
		host.tick(2);
		assertEquals(1, all("the_stalker:stalker_bed_watch").size());
		assertEquals(new BlockPos(0, 64, 2), all("the_stalker:stalker_bed_watch").get(0).m_20183_());
		host.player.m_5796_();
		host.tick(1);
		assertTrue(all("the_stalker:stalker_bed_watch").isEmpty());
	}
}
