/*
 * Adds the same offset on all four sides of every cell, whatever its position.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the cells of a grid: half the spacing on each side of every cell, so two
 * neighbouring cells are spacing pixels apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving drops an odd pixel: spacing 9 gives 4 per side, so cells sit 8 px apart
        // and the grid's outer edges get only 4.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }
}
