/*
 * Handles a tap on a recording's card by opening VideoActivity with the recording's name and path.
 * First it checks that FileProvider can map the file. Any failure along the way, including an
 * out-of-range position, ends in a video-open-failed toast rather than a crash.
 */
package adapters;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.VideoActivity;

import models.VideoItem;

import java.io.File;
import java.util.Objects;

public final class ShareClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final VideoItem video;
    public final int position;

    public ShareClickListener(VideoListAdapter adapter, VideoItem video, VideoListAdapter.VideoViewHolder holder, int position) {
        this.adapter = adapter;
        this.video = video;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        VideoListAdapter adapter = this.adapter;
        VideoItem video = this.video;
        int position = this.position;
        Objects.requireNonNull(adapter);
        try {

            File file = new File(video.path);
            // getUriForFile throws for a file outside the provider's configured paths, and the
            // catch then skips opening VideoActivity and tells so.
            FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider", file);
            Intent intent = new Intent(adapter.context, VideoActivity.class);
            // Name and path are read from the adapter's list at the bind-time position, not from
            // the stored video, so they can belong to another item if the list has shifted.
            intent.putExtra("name",  adapter.videos.get(position).name);
            intent.putExtra("path",  adapter.videos.get(position).path);
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(adapter.context, R.string.video_open_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
