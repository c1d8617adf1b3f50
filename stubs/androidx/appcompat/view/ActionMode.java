// Stand-in for AndroidX AppCompat ActionMode with its Callback.
package androidx.appcompat.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/** A contextual action mode. */
public abstract class ActionMode {
    public abstract MenuInflater getMenuInflater();

    /** Hears an action mode being created, prepared, clicked and destroyed. */
    public interface Callback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        void onDestroyActionMode(ActionMode mode);
    }
}
