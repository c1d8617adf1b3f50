/*
 * Reserves room after each cell in getItemOffsets and paints the divider into that room in onDraw,
 * both skipping the last item by adapter position. The drawable is read once from the theme at
 * construction; with no divider, both do nothing.
 */
package decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between the cells of a linear list (none after the last cell),
 * as a vertical line for a horizontal list and a horizontal line for a vertical one.
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;
    public final int orientation;
    public final LinearLayoutManager manager;

    public ItemDividerDecoration(Context context, int orientation, LinearLayoutManager manager) {
        // The array holds the one listDivider attribute, read at index 0 and then recycled as
        // TypedArray requires.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
        this.orientation = orientation;
        this.manager = manager;
    }

    /** Line thickness: at least one pixel, since the theme divider may have no size on this axis. */
    private int thickness() {
        if (divider == null) {
            return 0;
        }
        return Math.max(1, orientation == LinearLayout.HORIZONTAL ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight());
    }

    private boolean isLast(View view) {
        // Compares the adapter position with the item count, so the cell holding the final item
        // gets no gap and no line.
        return manager.getPosition(view) >= manager.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = isLast(view) ? 0 : thickness();
        if (orientation == LinearLayout.HORIZONTAL) {
            // Horizontal lists get the gap on the right edge and vertical ones at the bottom,
            // thickness pixels wide.
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child)) {
                continue;
            }
            if (orientation == LinearLayout.HORIZONTAL) {
                // The line fills the gap reserved for this child: from its right edge across, as
                // tall as the child.
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + thickness(), child.getBottom());
            } else {
                // The line sits below the child, as wide as the child and thickness pixels tall.
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + thickness());
            }
            divider.draw(canvas);
        }
    }
}
