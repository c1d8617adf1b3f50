// Stand-in for AndroidX GridLayoutManager: keeps the span count and span-size lookup of a vertical grid.
package androidx.recyclerview.widget;

import android.content.Context;

/** Rows of mSpanCount spans; mSpanSizeLookup tells how many spans each item takes. */
public class GridLayoutManager extends LinearLayoutManager {
    public int mSpanCount;
    public SpanSizeLookup mSpanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public GridLayoutManager(Context context, int spanCount) {
        super(context, RecyclerView.VERTICAL, false);
        // A count below 1 is kept; the library throws IllegalArgumentException for it.
        this.mSpanCount = spanCount;
    }

    /** Gives the spans of the item at a position. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
