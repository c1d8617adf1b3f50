// Stand-in for AndroidX AppCompat AppCompatDelegate: only setSupportActionBar, as the app calls it.
package androidx.appcompat.app;

import android.app.Activity;
import android.widget.Toolbar;

/** Gives an activity's window a toolbar as its action bar. */
public class AppCompatDelegate {
    public final Activity activity;

    public AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        // This uses the framework action bar rather than AppCompat's own.
        activity.setActionBar(toolbar);
    }
}
