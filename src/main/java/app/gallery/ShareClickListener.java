package app.gallery;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import java.io.File;

import models.VideoItem;

public final class ShareClickListener implements View.OnClickListener {
    public final VideosFragment videosFragment;
    public final VideoItem video;

    public ShareClickListener(VideosFragment videosFragment, VideoItem videoItem) {
        this.videosFragment = videosFragment;
        this.video = videoItem;
    }

    @Override
    public final void onClick(View view) {
        String videoPath = video.path;
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths; the catch below logs this and nothing is shared.
            Uri fileUri = FileProvider.getUriForFile(
                    videosFragment.getContext(),
                    videosFragment.getContext().getPackageName() + ".provider",
                    new File(videoPath)
            );

            // FLAG_GRANT_READ_URI_PERMISSION gives the app the user picks temporary read access to
            // the content URI, since the raw file path is not passed on.
            Intent shareIntent = new Intent()
                    .setAction(Intent.ACTION_SEND)
                    .setType("video/*")
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putExtra(Intent.EXTRA_STREAM, fileUri);

            videosFragment.startActivity(
                    Intent.createChooser(shareIntent,
                            videosFragment.getString(R.string.share_intent_notification_title))
            );
        } catch (Exception e) {
            Log.e("SCREENRECORDER_LOG", "Sharing the recording failed", e);
        }
    }
}
