/*
 * Loads a preview frame for one recording. The file path becomes a FileProvider content URI,
 * MediaMetadataRetriever reads a frame from it, and the bitmap goes into the fragment's
 * thumbnailView; exceptions are printed, not rethrown.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import models.VideoItem;

public class ThumbnailLoader implements Runnable {
    public final VideosFragment videosFragment;
    public final VideoItem video;

    public ThumbnailLoader(VideosFragment videosFragment, VideoItem videoItem) {
        this.videosFragment = videosFragment;
        this.video = videoItem;
    }

    @Override
    public void run() {
        try {
            String videoPath = video.path;
            File videoFile = new File(videoPath);
            Uri videoUri = FileProvider.getUriForFile(
                    videosFragment.getContext(),
                    videosFragment.getContext().getPackageName() + ".provider",
                    videoFile
            );

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // setDataSource throws for a missing or unreadable file, which skips the frame
                // step and goes through the finally block to the outer catch.
                retriever.setDataSource(videosFragment.getContext(), videoUri);

                Bitmap frame = retriever.getFrameAtTime();
                videosFragment.thumbnailView.setImageBitmap(frame);
            } finally {
                // Calling release in finally frees the retriever's native resources on success and
                // on failure alike.
                retriever.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
