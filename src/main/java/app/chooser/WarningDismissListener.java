/*
 * OK handler of the removable-storage warning; it stores the checkbox state and closes the dialog.
 */
package app.chooser;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * OK of the removable-storage warning: remembers "do not warn again" when its box is ticked.
 */
public class WarningDismissListener implements DialogInterface.OnClickListener {
    public final DirectoryChooserDialog chooser;
    public final CheckBox checkBox;

    public WarningDismissListener(DirectoryChooserDialog chooser, CheckBox checkBox) {
        this.chooser = chooser;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is written on every OK, so leaving the box unticked stores false again; apply()
        // writes it in the background.
        chooser.prefs.edit().putBoolean("ext_dir_warn_donot_show_again", checkBox.isChecked()).apply();
        dialog.dismiss();
    }
}
