// Stand-in for AndroidX LinearLayoutManager: keeps the orientation a RecyclerView lays its rows along.
package androidx.recyclerview.widget;

import android.content.Context;

/** Rows one after another; mOrientation is the orientation (RecyclerView.HORIZONTAL or VERTICAL). */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public int mOrientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this(orientation, reverseLayout);
    }

    /** reverseLayout: every caller passes false, and rows are laid out first to last. */
    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        // reverseLayout is ignored; in the library, true lays the rows out backwards.
        this.mOrientation = orientation;
    }
}
