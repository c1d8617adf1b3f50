// Stand-in for AndroidX AppCompat SupportMenuInflater (minified k.f_2): the framework MenuInflater.
package k;

import android.content.Context;
import android.view.MenuInflater;

/** Inflates menu resources into menus. */
public class f_2 extends MenuInflater {
    public f_2(Context context) {
        super(context);
    }
}
