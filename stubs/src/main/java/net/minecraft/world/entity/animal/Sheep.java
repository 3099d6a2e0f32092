// Stand-in for Minecraft's Sheep: an animal that now and then eats the grass under it, when mob griefing lets it.
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.eventbus.api.Event;

public class Sheep extends Animal {
    /** Ticks between two meals. */
    public static final int EAT_EVERY = 400;
    private int hunger;

    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(5, new Goal() {
            @Override
            public boolean m_8036_() { return ++hunger >= EAT_EVERY; }

            @Override
            public boolean m_8045_() { return false; }

            @Override
            public void m_8056_() {
                hunger = 0;
                eatGrass();
            }
        });
    }

    private void eatGrass() {
        Level level = m_9236_();
        BlockPos below = m_20183_().m_7495_();
        // Only grass blocks count here; Minecraft's sheep also eat tall grass and regrow wool.
        if (!level.m_8055_(below).m_60713_(Blocks.f_50440_)) return;
        EntityMobGriefingEvent event = new EntityMobGriefingEvent(this);
        MinecraftForge.EVENT_BUS.post(event);
        boolean allowed = event.getResult() == Event.Result.DEFAULT
                ? level.m_46469_().m_46170_(GameRules.RULE_MOBGRIEFING).m_46223_() : event.getResult() == Event.Result.ALLOW;
        if (allowed) level.m_46597_(below, Blocks.f_50493_.m_49966_());
    }
}
