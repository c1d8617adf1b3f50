package adapters;

import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.Toast;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import app.gallery.VideoItemListener;

import java.io.File;
import java.util.Objects;

public final class DeleteClickListener implements DialogInterface.OnClickListener {
    public final int position;
    public final VideoListAdapter adapter;

    public DeleteClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        VideoListAdapter adapter = this.adapter;
        int position = this.position;
        Objects.requireNonNull(adapter);
        try {
            File file = new File(adapter.videos.get(position).path);

            // Deletion order is the MediaStore row, then the file, then the list entry. An
            // exception at any step skips the rest, leaves the list unchanged and shows a failure
            // toast. A recording the media store does not list yet (id 0) has no row to remove.
            if (adapter.videos.get(position).id != 0) {
                adapter.context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id =" + adapter.videos.get(position).id, (String[]) null);
            }

            file.delete();

            // The toast shows before the list changes, so it still appears if later steps throw.
            Toast.makeText(adapter.context, adapter.context.getString(R.string.file_delete_successfuly), Toast.LENGTH_SHORT).show();

            adapter.videos.remove(position);

            adapter.mObservable.notifyItemRangeRemoved(position, 1);

            int size = adapter.videos.size();

            adapter.mObservable.notifyItemRangeChanged(position, size - position);

            VideoListAdapter.VideoListener listener = adapter.listener;

            ((VideoItemListener) listener).videosFragment.reloadVideos();

        } catch (Exception e) {
            Toast.makeText(adapter.context, R.string.delete_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
