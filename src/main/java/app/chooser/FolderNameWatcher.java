/*
 * Keeps the OK button of the new-folder dialog in step with the typed name, checking the whole
 * text after each change.
 */
package app.chooser;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the new-folder name and enables the dialog's OK button only for a usable name: not blank
 * and without a path separator.
 */
public class FolderNameWatcher implements TextWatcher {
    public final DirectoryChooserDialog chooser;

    public FolderNameWatcher(DirectoryChooserDialog chooser) {
        this.chooser = chooser;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: " photos " is trimmed to "photos" and allowed; "a/b" or spaces alone disable
        // the button.
        String name = s.toString().trim();
        // Button -1 is BUTTON_POSITIVE; the dialog exists once the field can be typed into.
        chooser.createFolderDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!name.isEmpty() && !name.contains("/"));
    }
}
