/*
 * When its dialog is dismissed, it makes the home fragment refresh its resolution, bit rate and
 * frame rate labels in that order; DeleteImageClickListener attaches it to the video settings
 * dialog.
 */
package app.clicks;

import android.content.DialogInterface;

public class SettingsDismissListener implements DialogInterface.OnDismissListener {
    public final HomeFragment owner;

    public SettingsDismissListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.updateResolutionValue();
        this.owner.updateBitRateValue();
        this.owner.updateFpsValue();
    }
}
