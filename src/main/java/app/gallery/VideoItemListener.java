/*
 * Gives VideoListAdapter's listener type a reference to the videos fragment; the class declares no
 * methods of its own.
 */
package app.gallery;

import adapters.VideoListAdapter;

public class VideoItemListener implements VideoListAdapter.VideoListener {
    public final VideosFragment videosFragment;

    public VideoItemListener(VideosFragment videosFragment) {
        this.videosFragment = videosFragment;
    }
}
