/*
 * Opens the player screen for one recording once an interstitial ad has closed. AdManager calls
 * onClosed, which builds an explicit intent to VideoActivity with the recording's name and path as
 * extras and starts it from the videos fragment's context.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.VideoActivity;

import java.io.File;

import ads.AdManager;
import models.VideoItem;

public final class AdClosedCallback implements AdManager.AdClosedListener {
    public final VideosFragment videosFragment;
    public final VideoItem video;

    public AdClosedCallback(VideosFragment videosFragment, VideoItem videoItem) {
        this.videosFragment = videosFragment;
        this.video = videoItem;
    }

    @Override
    public final void onClosed() {
        String videoPath = video.path;
        File videoFile = new File(videoPath);
        // onClosed needs the fragment to still be attached, because getContext() is null after it
        // detaches and the calls below would then fail.
        Context context = videosFragment.getContext();
        Uri videoUri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".provider",
                videoFile
        );

        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("name", video.name);
        intent.putExtra("path", video.path);

        context.startActivity(intent);
    }
}
