/*
 * Opens a ToolsDialog on click and attaches a DialogDismissListener, so the home fragment
 * refreshes all its tool states when the dialog closes.
 */
package app.clicks;

import android.app.Dialog;
import android.view.View;

import app.dialogs.ToolsDialog;

public final class ShowHelpDialogClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ShowHelpDialogClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = this.fragment;
        Dialog dialog = new ToolsDialog(fragment.activity, fragment.getLayoutInflater());
        // Set before show(), so the listener is in place however soon the dialog is dismissed.
        dialog.setOnDismissListener(new DialogDismissListener(fragment));
        dialog.show();
    }
}
