// Stand-in for Minecraft's Player: inventory and hands, abilities, food, game profile, eating, beds with Forge's sleep events.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final GameProfile profile;
    public AbstractContainerMenu f_36096_;
    private ItemStack using = ItemStack.f_41583_;
    private InteractionHand usingHand = InteractionHand.MAIN_HAND;
    private int useTicks;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.uuid = profile.getId();
        this.profile = profile;
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0);
    }

    public static AttributeSupplier.Builder m_36340_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22277_);
    }

    public GameProfile m_36316_() { return profile; }
    /**
     * A custom name wins here; Minecraft's player name always comes from the profile.
     */
    public Component m_7755_() { return m_8077_() ? m_7770_() : Component.m_237113_(profile.getName()); }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    /**
     * This and the spectator check are always false here, whatever the abilities hold; Minecraft's
     * client and server players answer from the game mode.
     */
    public boolean m_7500_() { return false; }
    public boolean isCreative() { return m_7500_(); }
    @Override
    public boolean m_5833_() { return false; }
    public boolean isSpectator() { return m_5833_(); }
    public boolean m_36391_(boolean ignoreHunger) { return abilities.f_35934_ || ignoreHunger || foodData.m_38721_(); }
    /**
     * The three arguments are ignored here; Minecraft also checks the item's adventure-mode
     * placement tag.
     */
    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) { return abilities.f_35938_; }
    public void m_36246_(Stat<?> stat) {}
    public void m_5661_(Component message, boolean actionBar) {}
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {}
    /**
     * Minecraft returns to the player's own inventory menu instead of null.
     */
    public void m_6915_() { f_36096_ = null; }

    /** A right click at nothing (Forge fires it on the client). */
    public void rightClickEmpty(InteractionHand hand) { MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(this, hand)); }

    // ---- hands come from the inventory ----
    @Override
    public ItemStack m_21205_() { return inventory.m_36056_(); }
    @Override
    public ItemStack m_21206_() { return inventory.f_35976_.get(0); }
    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else inventory.f_35976_.set(0, stack);
    }

    /** Drops a stack in front of the player as an item entity (not picked up again for 40 ticks). */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        // traceItem is ignored here, so no thrower is set, and the throw has no random spread as
        // in Minecraft.
        if (stack.m_41619_()) return null;
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        e.m_32010_(40);
        e.m_20256_(m_20154_().m_82490_(0.3));
        m_9236_().m_7967_(e);
        return e;
    }
    public ItemEntity drop(ItemStack stack, boolean traceItem) { return m_36176_(stack, traceItem); }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only the genericKill message id gets past invulnerability here; Minecraft checks the
        // damage type's bypass tag.
        if (abilities.f_35934_ && !source.m_19385_().equals("genericKill")) return false;
        return super.m_6469_(source, amount);
    }

    // ---- eating: 32 ticks, then the item's finish and Forge's Finish event ----
    public void m_6672_(InteractionHand hand) {
        using = m_21120_(hand);
        // Forge's Start and Tick use events are not posted here, only Finish.
        usingHand = hand;
        useTicks = using.m_41720_().m_8105_(using);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (using.m_41619_() || --useTicks > 0) return;
        ItemStack stack = using;
        using = ItemStack.f_41583_;
        if (m_9236_().m_5776_()) return;
        ItemStack copy = stack.m_41777_();
        ItemStack left = stack.m_41720_().m_5922_(stack, m_9236_(), this);
        LivingEntityUseItemEvent.Finish e = new LivingEntityUseItemEvent.Finish(this, copy, 0, left);
        MinecraftForge.EVENT_BUS.post(e);
        m_21008_(usingHand, e.getResultStack());
    }

    // ---- beds ----
    /**
     * Sleeping in a bed: the vanilla refusal (not night, monsters near) is put on PlayerSleepInBedEvent before it is posted;
     * a handler's setResult(DENY) keeps the player out, setResult(ALLOW) lets them sleep whatever the refusal. Null = asleep.
     */
    public BedSleepingProblem startSleepInBed(BlockPos pos) {
        BedSleepingProblem problem = null;
        if (!m_9236_().m_46462_()) problem = BedSleepingProblem.NOT_POSSIBLE_NOW;
        else if (!m_9236_().m_6443_(Monster.class, new AABB(pos).m_82377_(8, 5, 8), m -> true).isEmpty())
            problem = BedSleepingProblem.NOT_SAFE;
        PlayerSleepInBedEvent e = new PlayerSleepInBedEvent(this, Optional.of(pos));
        if (problem != null) e.setResult(problem);
        MinecraftForge.EVENT_BUS.post(e);
        if (e.getResult() == Event.Result.DENY) return e.getResultStatus() != null ? e.getResultStatus() : BedSleepingProblem.OTHER_PROBLEM;
        if (e.getResult() != Event.Result.ALLOW && e.getResultStatus() != null) return e.getResultStatus();
        m_5802_(pos);
        return null;
    }

    @Override
    public void m_5796_() {
        boolean was = m_5803_();
        super.m_5796_();
        if (was) MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this, true, true));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Abilities are not saved here, unlike Minecraft's player.
        tag.m_128365_("Inventory", inventory.m_36026_(new net.minecraft.nbt.ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        foodData.m_38719_(tag);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.m_128437_("Inventory", 10));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        foodData.m_38715_(tag);
    }

    public enum BedSleepingProblem {
        NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OBSTRUCTED, OTHER_PROBLEM, NOT_SAFE;
    }
}
