/*
 * Reacts to a row tap in the target-app chooser by saving that app's package name under
 * TARGET_APP_KEY, then closes the dialog.
 */
package preferences;

import adapters.AppListAdapter;
import prefs.PreferenceHelper;
import targetapp.AppChooserDialog;

/**
 * Row tap of the target-app chooser: stores the tapped app's package and closes the chooser.
 */
public class AppSelectionListener implements AppListAdapter.AppListener {
    public final AppChooserDialog dialog;

    public AppSelectionListener(AppChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAppSelected(int position) {
        // position is looked up in dialog.apps, the sorted list that was handed to the adapter.
        // Rows and entries must keep the same order.
        PreferenceHelper.putString(dialog.getContext(), AppChooserDialog.TARGET_APP_KEY,
                dialog.apps.get(position).packageName);
        dialog.dismiss();
    }
}
