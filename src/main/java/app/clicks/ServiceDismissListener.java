/*
 * When its dialog is dismissed, it asks the home fragment to refresh its orientation icon so the
 * icon matches any change made there.
 */
package app.clicks;

import android.content.DialogInterface;

public class ServiceDismissListener implements DialogInterface.OnDismissListener {
    public final HomeFragment owner;

    public ServiceDismissListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.updateOrientationIcon();
    }
}
