// Stand-in for CreateWorldScreen: tabs, game mode / difficulty / cheats buttons bound to a WorldCreationUiState, Create and Cancel.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.GuiGraphics;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.tabs.TabNavigationBar;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Difficulty;

public class CreateWorldScreen extends Screen {
    private final Screen lastScreen;
    private final WorldCreationUiState uiState = new WorldCreationUiState();
    private CycleButton<WorldCreationUiState.SelectedGameMode> gameMode;
    private CycleButton<Difficulty> difficulty;
    private CycleButton<Boolean> cheats;

    public CreateWorldScreen(Screen lastScreen) {
        super(Component.m_237115_("selectWorld.create"));
        this.lastScreen = lastScreen;
        uiState.m_267755_(s -> {
            if (gameMode == null) return;
            gameMode.setValue(s.m_267761_());
            difficulty.setValue(s.m_267816_());
            cheats.setValue(s.m_267823_());
        });
    }

    public WorldCreationUiState m_267748_() { return uiState; }

    protected void m_7856_() {
        // The bar gets only tab titles and no tab contents, so the three buttons below show
        // whatever tab is picked; in the game they sit on the Game tab only.
        m_142416_(new TabNavigationBar(f_96543_, () -> Component.m_237115_("createWorld.tab.game.title"),
                () -> Component.m_237115_("createWorld.tab.world.title"), () -> Component.m_237115_("createWorld.tab.more.title")));
        int x = f_96543_ / 2 - 105;
        gameMode = m_142416_(new CycleButton<>(x, 60, 210, 20, Component.m_237115_("selectWorld.gameMode"),
                List.of(WorldCreationUiState.SelectedGameMode.values()), uiState.m_267761_(),
                m -> Component.m_237115_("selectWorld.gameMode." + m.name().toLowerCase()), uiState::m_267616_));
        difficulty = m_142416_(new CycleButton<>(x, 84, 210, 20, Component.m_237115_("options.difficulty"),
                List.of(Difficulty.values()), uiState.m_267816_(),
                d -> Component.m_237115_("options.difficulty." + d.name().toLowerCase()), uiState::m_267754_));
        cheats = m_142416_(new CycleButton<>(x, 108, 210, 20, Component.m_237115_("selectWorld.allowCommands"),
                List.of(true, false), uiState.m_267823_(), b -> Component.m_237115_(b ? "options.on" : "options.off"), uiState::m_267601_));
        // Create passes the settings to a client hook instead of the game's world creation and
        // loading.
        m_142416_(Button.m_253074_(Component.m_237115_("selectWorld.create"), b -> f_96541_.standinCreateWorld.accept(uiState)).m_252987_(f_96543_ / 2 - 155, f_96544_ - 28, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), b -> m_7379_()).m_252987_(f_96543_ / 2 + 5, f_96544_ - 28, 150, 20).m_253136_());
    }

    public void m_7379_() { f_96541_.m_91152_(lastScreen); }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
