// Stand-in for AndroidX AppCompat SupportMenuInflater: the framework MenuInflater.
package androidx.appcompat.view;

import android.content.Context;
import android.view.MenuInflater;

/** Inflates menu resources into menus. */
public class SupportMenuInflater extends MenuInflater {
    public SupportMenuInflater(Context context) {
        super(context);
    }
}
