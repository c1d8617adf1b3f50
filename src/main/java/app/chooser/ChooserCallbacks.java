package app.chooser;

/**
 * Marks the screen that hosts the save-folder chooser (DirectoryChooserDialog.settingsFragment);
 * the chooser refreshes it after a folder is stored.
 */
public interface ChooserCallbacks {
}
