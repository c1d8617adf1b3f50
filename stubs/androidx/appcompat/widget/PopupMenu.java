// Stand-in for AndroidX AppCompat PopupMenu: wraps the framework PopupMenu under the minified member names.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * A popup menu at an anchor view: b is its menu, d.f() shows it, e is the item-click listener.
 */
public class PopupMenu {
    public final android.widget.PopupMenu popup;
    public final Menu b;
    public final Helper d;
    public a_2 e;

    public PopupMenu(Context context, View anchor) {
        popup = new android.widget.PopupMenu(context, anchor);
        b = popup.getMenu();
        d = new Helper(anchor);
        popup.setOnMenuItemClickListener(item -> e != null && e.onMenuItemClick(item));
    }

    /** The popup helper: f() (tryShow) shows the popup when there is an anchor. */
    public class Helper {
        public final View anchor;

        public Helper(View anchor) {
            this.anchor = anchor;
        }

        public boolean f() {
            if (anchor == null) {
                return false;
            }
            popup.show();
            return true;
        }
    }

    /** OnMenuItemClickListener. */
    public interface a_2 {
        boolean onMenuItemClick(MenuItem item);
    }
}
