/*
 * Refreshes every tool indicator of a HomeFragment when the attached dialog closes, so changes
 * made inside the dialog appear on the home screen.
 */
package app.clicks;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * The fragment whose brush, screenshot, camera and floating-control tools are refreshed on
     * dismiss.
     */
    public final HomeFragment homeFragment;


    public DialogDismissListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;

    }

    @Override
    public final void onDismiss(DialogInterface dialog) {

        HomeFragment fragment = this.homeFragment;

        // Refresh all tool states after the dialog closes
        fragment.updateBrushTool();
        fragment.updateScreenshotTool();
        fragment.updateCameraTool();
        fragment.updateFloatingControlTool();

    }

}
