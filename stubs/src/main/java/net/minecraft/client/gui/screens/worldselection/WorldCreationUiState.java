// Stand-in for WorldCreationUiState: the create-world settings; each change is told to the listeners.
package net.minecraft.client.gui.screens.worldselection;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.Difficulty;

public class WorldCreationUiState {
    private final List<Consumer<WorldCreationUiState>> listeners = new ArrayList<>();
    private SelectedGameMode gameMode = SelectedGameMode.SURVIVAL;
    private Difficulty difficulty = Difficulty.NORMAL;
    private boolean allowCheats;

    public void m_267755_(Consumer<WorldCreationUiState> listener) { listeners.add(listener); }

    private void changed() {
        for (Consumer<WorldCreationUiState> l : new ArrayList<>(listeners)) l.accept(this);
    }

    public SelectedGameMode m_267761_() { return gameMode; }

    public void m_267616_(SelectedGameMode gameMode) {
        this.gameMode = gameMode;
        changed();
    }

    /**
     * Returns the stored difficulty even with hardcore selected; the game's getter gives HARD
     * then.
     */
    public Difficulty m_267816_() { return difficulty; }

    public void m_267754_(Difficulty difficulty) {
        this.difficulty = difficulty;
        changed();
    }

    public boolean m_267823_() { return allowCheats; }

    public void m_267601_(boolean allowCheats) {
        this.allowCheats = allowCheats;
        changed();
    }

    public enum SelectedGameMode {
        SURVIVAL, HARDCORE, CREATIVE, DEBUG;
    }
}
