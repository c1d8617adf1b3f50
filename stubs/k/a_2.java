// Stand-in for AndroidX AppCompat ActionMode (minified k.a_2) with its Callback (a_3).
package k;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/** A contextual action mode; f() gives its MenuInflater. */
public abstract class a_2 {
    public abstract MenuInflater f();

    /** ActionMode.Callback: b create, a item clicked, c prepare, d destroy. */
    public interface a_3 {
        boolean b(a_2 mode, Menu menu);

        boolean a(a_2 mode, MenuItem item);

        boolean c(a_2 mode, Menu menu);

        void d(a_2 mode);
    }
}
