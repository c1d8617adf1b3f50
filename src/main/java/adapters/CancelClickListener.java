/*
 * Shared, stateless dialog button handler that cancels its dialog, which also fires any cancel
 * listener.
 */
package adapters;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final static CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
