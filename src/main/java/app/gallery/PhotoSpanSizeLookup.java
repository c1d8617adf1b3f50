/*
 * Gives each grid item its span count, so date headers fill a whole row and photos share rows.
 */
package app.gallery;

import androidx.recyclerview.widget.GridLayoutManager;

public class PhotoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager layoutManager;
    public final PhotosFragment fragment;

    public PhotoSpanSizeLookup(PhotosFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // position indexes adapter items, headers included. Headers take layoutManager.mSpanCount spans and
        // photos take one.
        if (fragment.adapter.items.get(position).isSection) {
            // In the two-span grid PhotosFragment builds, items [header, photo, photo, photo] get
            // 2, 1, 1, 1: the header alone, then two photos per row.
            return layoutManager.mSpanCount;
        } else {
            return 1;
        }
    }

}
