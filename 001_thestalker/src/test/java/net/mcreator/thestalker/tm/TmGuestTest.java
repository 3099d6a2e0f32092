/*
 * Builds an oak house with the player inside and forces a knock with /doorknock. The player then
 * uses the door, and one tick later the strike count must rise by exactly one. Exactly one mob
 * marked tm_guest within 64 blocks must have the player as m_5448_. The test then waits up to 900
 * ticks for it to leave with the dissapear sound.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Opening the door to the knocking: a strike, and the one who came in is the guest that hunts the player, then leaves. */
class TmGuestTest extends TmDays {
	static List<Mob> guests() {
		return level().m_6443_(Mob.class, host.player.m_20191_().m_82400_(64), m -> m.m_19880_().contains("tm_guest"));
	}

	@Test
	void openedDoorBringsAGuest() {
		begin();
		house(3, 64, 3, "oak");
		host.player.m_6021_(5.5, 65, 5.5);
		assertTrue(has(chat("/doorknock"), "msg.the_stalker.knock.forced"));
		int strikes = state().getStrikes();
		// With the house corner at (3, 64, 3), the door sits at x 3 + 2 = 5, z 3 + 0 = 3 and y 65,
		// so this hit opens it from the outside face.
		host.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(5.5, 65.5, 3.5), Direction.SOUTH, new BlockPos(5, 65, 3), false));
		host.tick(1);
		assertEquals(strikes + 1, state().getStrikes());
		assertEquals(1, guests().size());
		assertSame(host.player, guests().get(0).m_5448_());
		List<String> seen = seenDuring(() -> until(() -> guests().isEmpty(), 900));
		assertTrue(guests().isEmpty() && has(seen, "sound: the_stalker:dissapear"), seen.toString());
	}
}
