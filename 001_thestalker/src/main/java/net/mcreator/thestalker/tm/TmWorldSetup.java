package net.mcreator.thestalker.tm;

import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.TabButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.components.tabs.TabNavigationBar;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.Difficulty;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Locks the settings of the create-world screen and confirms known warning dialogs
 * automatically.
 *
 * Everything here runs through the screen's listener list and the UiState.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmWorldSetup {

    private TmWorldSetup() {
    }

    private static WeakReference<WorldCreationUiState> hooked = new WeakReference<>(null);

    /**
     * Title keys of warning dialogs that are confirmed automatically.
     * Detected from the dialog's own text, not its position in the layout.
     */
    private static final Set<String> AUTO_CONFIRM = Set.of(
            "selectWorld.warning.experimental.title",
            "selectWorld.warning.deprecated.title",
            "selectWorld.backupQuestion.experimental");

    /** Wording the confirm button is likely to use. */
    private static final Set<String> YES_LABELS = Set.of(
            "gui.yes", "gui.proceed", "gui.continue");

    private static Button pendingConfirm;

    /** Title keys of the tabs that are locked on the create-world screen. */
    private static final Set<String> LOCKED_TABS = Set.of(
            "createWorld.tab.world.title",
            "createWorld.tab.more.title");

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof ConfirmScreen confirm) {
            // If no button is found, pendingConfirm stays null and the warning shows normally.
            if (TmConfig.skipWarnings()
                    && keyOf(confirm.m_96636_()) != null
                    && AUTO_CONFIRM.contains(keyOf(confirm.m_96636_()))) {
                pendingConfirm = findYes(event.getListenersList());
            }
            return;
        }
        if (!(event.getScreen() instanceof CreateWorldScreen screen)) {
            return;
        }
        if (!TmConfig.lockWorldCreation()) {
            return;
        }

        WorldCreationUiState state = screen.m_267748_();
        enforce(state);
        if (hooked.get() != state) {
            hooked = new WeakReference<>(state);
            state.m_267755_(TmWorldSetup::enforce);
        }

        // Collected first: replacing a widget while iterating the list is undefined.
        List<AbstractWidget> settled = new ArrayList<>();
        for (GuiEventListener listener : event.getListenersList()) {
            if (listener instanceof TabNavigationBar bar) {
                lockTabs(bar);
            } else if (listener instanceof CycleButton<?> button && isSettled(button)) {
                settled.add(button);
            }
        }

        // A plain-text line at the same spot: there is nothing left to press.
        Font font = screen.getMinecraft().f_91062_;
        for (AbstractWidget button : settled) {
            event.removeListener(button);
            event.addListener(asLine(button, font));
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (pendingConfirm != null) {
            Button yes = pendingConfirm;
            pendingConfirm = null;
            if (Minecraft.m_91087_().f_91080_ instanceof ConfirmScreen) {
                yes.m_5691_();
            }
            return;
        }
        // While the create-world screen is open, leave a locked tab as soon as it is selected.
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (!(screen instanceof CreateWorldScreen) || !TmConfig.lockWorldCreation()) {
            return;
        }
        for (GuiEventListener listener : screen.m_6702_()) {
            if (listener instanceof TabNavigationBar bar) {
                for (GuiEventListener child : bar.m_6702_()) {
                    if (child instanceof TabButton tab && tab.m_274319_() && isLocked(tab)) {
                        // Switch back to the first tab.
                        bar.m_276089_(0, false);
                        return;
                    }
                }
            }
        }
    }

    private static void enforce(WorldCreationUiState state) {
        // Force Survival and the fixed difficulty.
        if (state.m_267761_() != WorldCreationUiState.SelectedGameMode.SURVIVAL) {
            state.m_267616_(WorldCreationUiState.SelectedGameMode.SURVIVAL);
        }
        if (state.m_267816_() != TmState.FIXED_DIFFICULTY) {
            state.m_267754_(TmState.FIXED_DIFFICULTY);
        }
        // Switch cheats off when the config forbids them.
        if (TmConfig.forbidCheats() && state.m_267823_()) {
            state.m_267601_(false);
        }
    }

    /** The rows whose value is forced by enforce() and shown as plain text instead. */
    private static boolean isSettled(CycleButton<?> button) {
        Object value = button.m_168883_();
        if (value instanceof Boolean) {
            return TmConfig.forbidCheats();
        }
        return value instanceof WorldCreationUiState.SelectedGameMode
                || value instanceof Difficulty;
    }

    /**
     * The same label, in bold red, at the same spot.
     *
     * The line is inactive, so it cannot be pressed.
     */
    private static FixedLine asLine(AbstractWidget button, Font font) {
        return new FixedLine(button.m_252754_(), button.m_252907_(), button.m_5711_(), button.m_93694_(),
                button.m_6035_().m_6881_()
                        .m_130940_(ChatFormatting.BOLD),
                font);
    }

    private static final class FixedLine extends AbstractWidget {

        private static final float SCALE = 1.3F;
        private static final int COLOR = 0xC03030;

        private final Font font;

        private FixedLine(int x, int y, int width, int height, Component message,
                Font font) {
            super(x, y, width, height, message);
            this.font = font;
            this.f_93623_ = false;
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
            Component message = m_6035_();
            graphics.m_280168_().m_85836_();
            PoseStack pose = graphics.m_280168_();
            pose.m_252880_(m_252754_() + m_5711_() / 2f,
                    m_252907_() + (m_93694_() - font.f_92710_ * SCALE) / 2f, 0F);
            graphics.m_280168_().m_85841_(SCALE, SCALE, 1F);
            // Still centered, just on a bigger font.
            graphics.m_280614_(font, message,
                    -(font.m_92852_(message) / 2), 0, COLOR, true);
            graphics.m_280168_().m_85849_();
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {
            m_168802_(output);
        }
    }

    private static void lock(AbstractWidget widget) {
        widget.f_93623_ = false;
        widget.m_257544_(Tooltip.m_257550_(Component.m_237115_("gui.the_stalker.locked")));
    }

    /** Disables the locked tabs of the bar and gives them a tooltip. */
    private static void lockTabs(TabNavigationBar bar) {
        for (GuiEventListener child : bar.m_6702_()) {
            if (child instanceof TabButton tab && isLocked(tab)) {
                lock(tab);
            }
        }
    }

    /**
     * Whether the tab is one of LOCKED_TABS.
     * Keyed on the tab's own title so it follows the tab rather than a position.
     */
    private static boolean isLocked(TabButton button) {
        String key = keyOf(button.m_274356_().m_267600_());
        return key != null && LOCKED_TABS.contains(key);
    }

    private static Button findYes(List<GuiEventListener> list) {
        // Falls back to the first button if none carries a known label.
        Button first = null;
        for (GuiEventListener listener : list) {
            if (listener instanceof Button button) {
                if (first == null) {
                    first = button;
                }
                String key = keyOf(button.m_6035_());
                if (key != null && YES_LABELS.contains(key)) {
                    return button;
                }
            }
        }
        return first;
    }

    private static String keyOf(Component component) {
        return component != null
                && component.m_214077_() instanceof TranslatableContents contents
                ? contents.m_237508_()
                : null;
    }
}
