/*
 * Opens an OrientationDialog on click and attaches a ServiceDismissListener before showing, so the
 * fragment can react when the dialog closes.
 */
package app.clicks;

import android.app.Dialog;
import android.view.View;

import app.dialogs.OrientationDialog;

public final class ShowSettingsDialogClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public ShowSettingsDialogClickListener(HomeFragment fragment) {
        this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = this.fragment;
        // Built from getContext(), whereas ShowHelpDialogClickListener passes the fragment's
        // activity field.
        Dialog dialog = new OrientationDialog(fragment.getContext(), fragment.getLayoutInflater());
        dialog.setOnDismissListener(new ServiceDismissListener(fragment));
        dialog.show();
    }
}
