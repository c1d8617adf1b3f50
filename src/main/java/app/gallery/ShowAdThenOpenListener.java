/*
 * On a tap, asks AdManager to show an interstitial and hands it an AdClosedCallback, so the
 * recording opens in the player after the ad closes.
 */
package app.gallery;

import android.view.View;

import ads.AdManager;
import models.VideoItem;

public final class ShowAdThenOpenListener implements View.OnClickListener {

    public final VideosFragment videosFragment;
    public final VideoItem video;

    public ShowAdThenOpenListener(VideosFragment videosFragment, VideoItem video) {
        this.videosFragment = videosFragment;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // Exceptions from the ad call are only printed, not rethrown to the click handler.
        try {
            AdManager.getInstance().showInterstitial(
                    videosFragment.getActivity(),
                    new AdClosedCallback(videosFragment, video)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
