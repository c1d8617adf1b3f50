// Stand-in for AndroidX AppCompat MenuPopupHelper: shows a PopupMenu's popup at its anchor.
package androidx.appcompat.view.menu;

import android.view.View;
import android.widget.PopupMenu;

/** Shows the popup of one menu when there is an anchor view to show it at. */
public class MenuPopupHelper {
    public final PopupMenu popup;
    public final View anchor;

    public MenuPopupHelper(PopupMenu popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    /** Shows the popup; false when there is no anchor. */
    public boolean tryShow() {
        if (anchor == null) {
            return false;
        }
        popup.show();
        return true;
    }
}
