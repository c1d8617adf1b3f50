/*
 * Handles the OK button of the new-folder dialog: it closes that dialog, trims the typed name and
 * asks the chooser to create it in its current directory.
 */
package app.chooser;

import android.content.DialogInterface;
import android.widget.EditText;

public class CreateFolderClickListener implements DialogInterface.OnClickListener {
    public final DirectoryChooserDialog chooser;
    public final EditText input;

    public CreateFolderClickListener(DirectoryChooserDialog existingChooser, EditText editText) {
        this.chooser = existingChooser;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String newDirName = this.input.getText().toString().trim();
        // A name of only spaces trims to empty, so nothing is created and the chooser stays where
        // it was.
        if (!newDirName.isEmpty()) {
            this.chooser.createDirectory(newDirName);
        }
    }
}
