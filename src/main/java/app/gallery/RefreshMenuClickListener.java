package app.gallery;

import android.util.Log;
import android.view.MenuItem;

public final class RefreshMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final VideosFragment videosFragment;

    public RefreshMenuClickListener(VideosFragment videosFragment) {
        this.videosFragment = videosFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Runs only when refreshLayout.mRefreshing is false; the list is cleared first so old entries are
        // dropped.
        if (!videosFragment.refreshLayout.mRefreshing) {
            videosFragment.loadedVideos.clear();
            videosFragment.reloadVideos();
            Log.d("SCREENRECORDER_LOG", "Refreshing");
        }
        return false;
    }
}
