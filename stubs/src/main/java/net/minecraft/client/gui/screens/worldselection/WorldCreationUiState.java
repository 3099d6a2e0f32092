// Stand-in for net.minecraft.client.gui.screens.worldselection.WorldCreationUiState: skeleton.
package net.minecraft.client.gui.screens.worldselection;


public class WorldCreationUiState {
    public enum SelectedGameMode {
        SURVIVAL, HARDCORE, CREATIVE, DEBUG;
    }
}
