package net.mcreator.thestalker.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.GameTest;
import net.mcreator.thestalker.tm.TmAnim;
import net.mcreator.thestalker.tm.TmSpawns;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib.animatable.GeoEntity;

/** The stalker and the tormentor under the phases, staring, held animations, the limiter. */
class StalkerMobsTest extends GameTest {
	static ServerLevel level() {
		return host.server.m_129783_();
	}

	@BeforeAll
	static void chooseTheMode() {
		// Answering the mode question by command keeps the opening chase from taking the player away.
		chat("/silence mode long");
	}

	/** Uses the type's spawn egg on the ground at (x, 63, z), as a player would. */
	static Entity egg(String type, int x, int z) {
		List<Entity> before = level().standinEntities();
		host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", type + "_spawn_egg"))));
		BlockPos ground = new BlockPos(x, 63, z);
		host.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(ground), Direction.UP, ground, false));
		host.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		return level().standinEntities().stream().filter(e -> !before.contains(e)).findFirst().orElse(null);
	}

	static void place(int x, int z) {
		host.player.m_8999_(level(), x + 0.5, 64, z + 0.5, 0f, 0f);
		host.player.m_21153_(20f);
	}

	static String animation(Entity entity) {
		return ((GeoEntity) entity).getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().get("procedure").standinAnimationName();
	}

	/**
	 * Waits until TmBody's point of regeneration (every 600 ticks) has just passed, so a hit within the next 200 ticks is not healed in
	 * its tick; the player then stands dz blocks north of where the mob has wandered meanwhile, as when it was placed.
	 */
	static void clearOfRegeneration(Mob mob, int dz) {
		until(() -> host.player.f_19797_ % 600 == 1, 600);
		place(mob.m_20183_().m_123341_(), mob.m_20183_().m_123343_() - dz);
	}

	void chasesHitsForAThirdAndVanishesUnseen(String type, int x) {
		place(x, 0);
		Mob mob = (Mob) egg(type, x, 10);
		Vec3 spawned = mob.m_20182_();
		assertTrue(until(() -> mob.m_20182_().m_82557_(spawned) > 1, 1200), "left alone, it wanders");
		// OBSERVE (the default of gated mobs): no target, no harm.
		assertNull(mob.m_5448_());
		assertEquals(20f, host.player.m_21223_());
		clearOfRegeneration(mob, 10);
		chat("/silence phase hunt @e[type=the_stalker:" + type + "]");
		for (int i = 0; i < 200 && host.player.m_21223_() == 20f; i++)
			host.tick(1);
		assertSame(host.player, mob.m_5448_());
		assertEquals(20f - 20f / 3f, host.player.m_21223_(), 0.01f);
		// Leaves at its head go while it chases (still in the box around it after a step to any side).
		BlockPos beside = mob.m_20183_().m_7494_();
		level().m_7731_(beside, ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("minecraft:oak_leaves")).m_49966_(), 3);
		host.tick(1);
		assertTrue(level().m_8055_(beside).m_60795_());
		// Out of sight (beyond 40 blocks) for 300 ticks: gone.
		chat("/silence phase observe @e[type=the_stalker:" + type + "]");
		place(mob.m_20183_().m_123341_() + 60, mob.m_20183_().m_123343_());
		host.tick(310);
		assertTrue(mob.m_213877_());
	}

	@Test
	void stalkerChasesHitsAndVanishes() {
		chasesHitsForAThirdAndVanishesUnseen("stalker", 100);
	}

	@Test
	void tormentorChasesHitsAndVanishes() {
		chasesHitsForAThirdAndVanishesUnseen("tormentor", 300);
	}

	@Test
	void stalkPhaseLeavesThePlayerTwoHealth() {
		place(500, 0);
		Mob mob = (Mob) egg("stalker", 500, 4);
		clearOfRegeneration(mob, 4);
		chat("/silence phase stalk @e[type=the_stalker:stalker]");
		host.player.m_21153_(5f);
		for (int i = 0; i < 200 && host.player.m_21223_() >= 5f; i++)
			host.tick(1);
		assertEquals(2f, host.player.m_21223_(), 0.01f);
		mob.m_146870_();
	}

	@Test
	void figuresTurnToStareAtThePlayer() {
		place(700, 0);
		Mob figure = (Mob) egg("stalker_door", 710, 0);
		figure.m_146922_(0f);
		figure.m_5616_(0f);
		host.tick(20);
		// The player stands to the figure's west (yaw 90): the head turns there.
		assertEquals(90f, Mth.m_14177_(figure.m_6080_()), 15f);
	}

	@Test
	void heldAnimationReachesTheController() {
		place(900, 0);
		Entity stalker = egg("stalker", 900, 5);
		for (int i = 0; i < 5; i++) {
			TmAnim.hold(stalker, "jumpscarekill");
			host.tick(1);
		}
		assertEquals("jumpscarekill", animation(stalker));
		stalker.m_146870_();
	}

	@Test
	void aWatchingStalkerIsNotLetInWhileAnotherIsAbout() {
		place(1100, 0);
		Entity stalker = egg("stalker", 1100, 8);
		Entity watching = egg("stalker_watching", 1104, 8);
		assertTrue(watching == null || watching.m_213877_());
		stalker.m_146870_();
		host.tick(1);
		assertTrue(egg("stalker_watching", 1104, 8) instanceof StalkerWatchingEntity);
		TmSpawns.openWindow(level(), 20); // a scene's spawn window: the gate lets a summoned one in
		chat("/summon the_stalker:stalker_watching 1108.5 64 8.5");
		assertTrue(level().standinEntities().stream().noneMatch(e -> e instanceof StalkerWatchingEntity && !e.m_213877_() && e.m_20185_() == 1108.5), "the summoned second one is removed");
	}

	@Test
	void vanillaGriefingIsDeniedUnlessTheMobHunts() { // TmControl#onGriefing
		String id = "minecraft:grass_block";
		chat("/summon minecraft:sheep 300.5 64 0.5 {Tags:[\"hunting\"]}");
		chat("/summon minecraft:sheep 310.5 64 0.5");
		chat("/silence phase hunt @e[tag=hunting]");
		host.player.m_8999_(level(), 300.5, 64, 3.5, 0f, 0f);
		host.tick(410);
		assertEquals("minecraft:dirt", ForgeRegistries.BLOCKS.getKey(level().m_8055_(new BlockPos(300, 63, 0)).m_60734_()).toString(), "the hunting sheep ate");
		assertEquals(id, ForgeRegistries.BLOCKS.getKey(level().m_8055_(new BlockPos(310, 63, 0)).m_60734_()).toString(), "the other was denied");
	}
}
