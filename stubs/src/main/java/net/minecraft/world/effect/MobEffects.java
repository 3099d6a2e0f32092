// Stand-in for Minecraft's MobEffects: the vanilla effects the code uses (SRG and Mojang names share one object).
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect("speed");
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19603_ = new MobEffect("jump_boost");
    public static final MobEffect f_19604_ = new MobEffect("nausea");
    public static final MobEffect f_19606_ = new MobEffect("resistance");
    public static final MobEffect f_19609_ = new MobEffect("invisibility");
    public static final MobEffect f_19610_ = new MobEffect("blindness");
    public static final MobEffect f_216964_ = new MobEffect("darkness");
    public static final MobEffect MOVEMENT_SLOWDOWN = f_19597_, JUMP = f_19603_, CONFUSION = f_19604_,
            DAMAGE_RESISTANCE = f_19606_, INVISIBILITY = f_19609_, BLINDNESS = f_19610_, DARKNESS = f_216964_;
}
