/*
 * Closes the dialog whose button was pressed; the chooser passed to the constructor is neither
 * stored nor used.
 */
package app.chooser;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(DirectoryChooserDialog directoryChooserDialog) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
