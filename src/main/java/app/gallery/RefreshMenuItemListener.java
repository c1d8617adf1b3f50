package app.gallery;

import android.view.MenuItem;

public final class RefreshMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final PhotosFragment fragment;

    public RefreshMenuItemListener(PhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        PhotosFragment photosFragment = this.fragment;

        // Reloads only while the layout's mRefreshing flag is false. The list is cleared first because
        // loadPhotos only fills an empty list.
        if (!photosFragment.swipeRefreshLayout.mRefreshing) {
            photosFragment.photos.clear();
            photosFragment.loadPhotos();
        }

        // Returning false leaves the click unconsumed.
        return false;
    }
}
