/*
 * Handles the choices of a recording's overflow menu, acting on the VideoItem and list adapter it
 * was built with. Play, share and delete hand off to other listeners. Edit starts
 * EditVideoActivity with the file path, and GIF runs a GifSaver on a new thread. Rename goes
 * through a text dialog into rename(). When a direct rename is refused, rename() stores the target
 * in RenameResultCallback's static fields and launches a MediaStore write request through the
 * fragment's launcher, which leaves the rename to that callback.
 */
package adapters;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.EditVideoActivity;

import java.io.File;
import java.util.Collections;

import app.gallery.ShowAdThenOpenListener;
import app.gallery.VideosFragment;
import app.listeners.NoOpDialogClickListener;
import app.listeners.RenameResultCallback;
import models.VideoItem;

public final class MenuItemListener implements  PopupMenu.OnMenuItemClickListener {
    public final RecyclerView.ViewHolder holder;
    public final VideoItem video;
    public final VideoListAdapter  adapter;
    public final VideoListAdapter.VideoViewHolder videoHolder;


        public MenuItemListener(VideoListAdapter adapter, RecyclerView.ViewHolder holder, VideoItem video, VideoListAdapter.VideoViewHolder videoHolder)
        {
            this.adapter=adapter;
            this.holder=holder;
            this.video=video;
            this.videoHolder=videoHolder;
        }

    /**
     * Overflow items of a recording: play (behind the interstitial), share, edit (trim), save as
     * GIF, rename and delete (after a confirmation).
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The host fragment serves the play and share listeners and holds the rename launcher; it
        // is final so the rename dialog's listener can use it.
        final VideosFragment fragment = adapter.host;
        int id = item.getItemId();
        if (id == R.id.menu_play) {
            // Reuses the row click handlers, passing the row's view as the clicked view.
            new ShowAdThenOpenListener(fragment, video).onClick(holder.itemView);
        } else if (id == R.id.menu_share) {
            new app.gallery.ShareClickListener(fragment, video).onClick(holder.itemView);
        } else if (id == R.id.menu_edit) {
            adapter.context.startActivity(new Intent(adapter.context, EditVideoActivity.class).putExtra("edit_video", video.path));
        } else if (id == R.id.menu_gif) {
            // Each tap starts its own thread, so saving stays off the UI thread; two taps start
            // two saves.
            new Thread(new GifSaver(adapter.context, video.path)).start();
        } else if (id == R.id.menu_rename) {
            final EditText input = new EditText(adapter.context);
            // Prefills the name without its last extension: "clip.final.mp4" shows "clip.final",
            // and a name with no dot shows unchanged.
            input.setText(video.name.contains(".") ? video.name.substring(0, video.name.lastIndexOf('.')) : video.name);
            new AlertDialog.Builder(adapter.context).setTitle(item.getTitle()).setView(input)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // trim() drops surrounding spaces, so an all-space entry becomes empty
                            // and rename reports failure.
                            rename(fragment, input.getText().toString().trim());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, NoOpDialogClickListener.INSTANCE)
                    .show();
        } else if (id == R.id.menu_delete) {
            // The position is looked up now. A video no longer in the list gives -1;
            // DeleteClickListener's lookup then throws into its catch and shows the delete-failed
            // toast.
            new AlertDialog.Builder(adapter.context).setTitle(item.getTitle()).setMessage(R.string.delete_confirmation)
                    .setPositiveButton(R.string.delete, new DeleteClickListener(adapter, adapter.videos.indexOf(video)))
                    .setNegativeButton(R.string.cancel, NoOpDialogClickListener.INSTANCE)
                    .show();
        }
        // Every item, including an unknown id, is reported as handled.
        return true;
    }

    /**
     * Renames the recording, keeping its extension, and reloads the list. Where the file cannot be
     * renamed directly (another app's file on Android 11+), the user is asked through a MediaStore
     * write request whose answer RenameResultCallback (mode 1) applies.
     */
    public void rename(VideosFragment fragment, String newName) {
        File file = new File(video.path);
        String name = file.getName();
        // Keeps the old extension from the last dot: "clip.mp4" with newName "talk" becomes
        // "talk.mp4" in the same folder; a file name without a dot gets no extension.
        File renamed = new File(file.getParentFile(), newName + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
        // An empty name or an existing target fails before any file is touched, so nothing is
        // overwritten.
        if (newName.isEmpty() || renamed.exists()) {
            Toast.makeText(adapter.context, R.string.rename_failed, Toast.LENGTH_SHORT).show();
        } else if (file.renameTo(renamed)) {
            // Both the old and the new path go to the media scanner, with no MIME types and no
            // completion callback.
            MediaScannerConnection.scanFile(adapter.context, new String[]{file.getPath(), renamed.getPath()}, null, null);
            Toast.makeText(adapter.context, R.string.file_rename, Toast.LENGTH_SHORT).show();
            fragment.loadedVideos.clear();
            fragment.reloadVideos();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && video.id != 0) {
            // Reached after a refused direct rename on API 30 and up, for a row with a media store
            // id. The static fields hold one pending rename at a time, and a second request made
            // before the answer replaces them.
            RenameResultCallback.pendingUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.id);
            RenameResultCallback.pendingName = renamed.getName();
            // The PendingIntent's IntentSender shows the system prompt asking the user to grant
            // write access to that single URI.
            PendingIntent request = MediaStore.createWriteRequest(adapter.context.getContentResolver(),
                    Collections.singletonList(RenameResultCallback.pendingUri));
            ((ActivityResultLauncher) fragment.renameLauncher.get())
                    .launch(new IntentSenderRequest.Builder(request.getIntentSender()).build(), null);
        } else {
            // Older systems, and files with no media store id, get no second attempt.
            Toast.makeText(adapter.context, R.string.rename_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
