/*
 * Sends the result of a MediaStore write or delete consent request back to the screen that
 * launched it. The mode decides which screen type target is cast to. In mode 0 the full image view
 * finishes a rename only while it still holds a pending name. In mode 1 this class applies the
 * rename stored in the static pendingUri and pendingName, reports the outcome in a toast and
 * rebuilds the list.
 */
package app.listeners;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.FullViewImageActivity;

import app.gallery.VideosFragment;

/**
 * Answer of a MediaStore write (rename) or delete request launched through a screen's result
 * launcher. Mode 0: the full image view, whose onActivityResult handles the rename (222). Mode 1:
 * the recordings list, which renames the row it waits for and reloads.
 */
public final class RenameResultCallback implements ActivityResultCallback<ActivityResult> {
    /** Recording row and new display name of the pending mode-1 rename (set by the list's menu). */
    public static Uri pendingUri;
    public static String pendingName;

    /**
     * Cast on every result to FullViewImageActivity for mode 0 or VideosFragment for mode 1, so
     * the pairing of target and mode must match.
     */
    public final Object target;
    public final int mode;

    public RenameResultCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (mode == 0) {
            FullViewImageActivity activity = (FullViewImageActivity) target;
            // A pending name means the request was a rename. A delete needs nothing more: its
            // entry left the list when the request was made.
            if (!activity.pendingName.isEmpty()) {
                activity.onActivityResult(222, result.getResultCode(), result.getData());
                // Cleared after forwarding, so a later delete result is not handled as a second
                // rename.
                activity.pendingName = "";
            }
        } else {
            VideosFragment fragment = (VideosFragment) target;
            // A refused consent or a missing stored row both end in the permission-failed toast,
            // and no update is tried.
            if (result.getResultCode() != Activity.RESULT_OK || pendingUri == null) {
                Toast.makeText(fragment.getContext(), R.string.failed_to_get_write_permission, Toast.LENGTH_SHORT).show();
            } else {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, pendingName);
                // update returns the number of rows changed, so 0 means the name did not change.
                boolean renamed = fragment.getContext().getContentResolver().update(pendingUri, values, null, null) > 0;
                Toast.makeText(fragment.getContext(), renamed ? R.string.file_rename : R.string.rename_failed,
                        Toast.LENGTH_SHORT).show();
            }
            // Cleared whatever the outcome, so a later result cannot rename the same row again.
            // The list is rebuilt even after a failure.
            pendingUri = null;
            fragment.loadedVideos.clear();
            fragment.reloadVideos();
        }
    }
}
