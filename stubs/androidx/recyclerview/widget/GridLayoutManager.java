// Stand-in for AndroidX GridLayoutManager: keeps the span count and span-size lookup of a vertical grid.
package androidx.recyclerview.widget;

import android.content.Context;

/** Rows of F spans; K tells how many spans each item takes. */
public class GridLayoutManager extends LinearLayoutManager {
    public int F;
    public c_2 K = new c_2() {
        @Override
        public int c(int position) {
            return 1;
        }
    };

    public GridLayoutManager(Context context, int spanCount) {
        super(context, RecyclerView.VERTICAL, false);
        this.F = spanCount;
    }

    /** SpanSizeLookup: c gives the spans of the item at a position. */
    public abstract static class c_2 {
        public abstract int c(int position);
    }
}
