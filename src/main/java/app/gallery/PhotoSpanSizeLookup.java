package app.gallery;

import androidx.recyclerview.widget.GridLayoutManager;

public class PhotoSpanSizeLookup extends GridLayoutManager.c_2 {
    public final GridLayoutManager layoutManager;
    public final PhotosFragment fragment;

    public PhotoSpanSizeLookup(PhotosFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public int c(int position) {
        // position indexes adapter items, headers included. Headers take layoutManager.F spans and
        // photos take one.
        if (fragment.adapter.items.get(position).isSection) {
            return layoutManager.F;
        } else {
            return 1;
        }
    }

}
