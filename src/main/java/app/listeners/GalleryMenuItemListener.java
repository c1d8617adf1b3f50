/*
 * Handles the full image view's popup menu, acting on the image on the current ViewPager page.
 * Rename asks for a new base name in a dialog and passes it to rename. That method tries a direct
 * file rename, then on Android 11 and later falls back to a MediaStore write request that the
 * activity finishes. Share goes through ShareImageClickListener, and "set as" sends the file
 * through a FileProvider URI.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.activity.result.IntentSenderRequest;
import androidx.core.content.FileProvider;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.FullViewImageActivity;

import java.io.File;
import java.util.Collections;

import app.clicks.ShareImageClickListener;
import app.gallery.PhotosFragment;
import models.ImageItem;

/**
 * Popup menu (gallery_menu) of the full image view: rename, share and "set as" for the image on
 * the current page.
 */
public final class GalleryMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final FullViewImageActivity activity;

    public GalleryMenuItemListener(FullViewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The image is fixed when the item is chosen; the rename dialog keeps this same item even
        // if the page changes.
        final ImageItem image = FullViewImageActivity.imageList.get(activity.viewPager.getCurrentItem());
        int id = item.getItemId();
        if (id == R.id.menu_rename) {
            final EditText input = new EditText(activity);
            String name = image.file.getName();
            // Only the last extension is cut off for editing: "a.b.png" shows "a.b".
            input.setText(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            new AlertDialog.Builder(activity).setTitle(item.getTitle()).setView(input)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rename(image, input.getText().toString().trim());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, NoOpDialogClickListener.INSTANCE)
                    .show();
        } else if (id == R.id.menu_share) {
            // Reuses the share button's handler in mode 1, with the share button as the clicked
            // view.
            new ShareImageClickListener(activity, 1).onClick(activity.shareButton);
        } else if (id == R.id.menu_set_as) {
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared for the app, or this call throws.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", image.file);
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(uri, "image/*");
            // Lets the chosen app read the content URI without holding storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("mimeType", "image/*");
            activity.startActivity(Intent.createChooser(intent, "Set as:"));
        }
        // Returns true for every item, including unknown ids, so the click always counts as
        // handled.
        return true;
    }

    /**
     * Renames the file, keeping its extension. Where the file cannot be renamed directly (another
     * app's file on Android 11+), the user is asked through a MediaStore write request, whose
     * answer the activity handles as request 222.
     */
    public void rename(ImageItem image, String newName) {
        File file = image.file;
        String name = file.getName();
        // Example: "img.png" renamed to "holiday" becomes "holiday.png" in the same folder; a name
        // with no dot gets no extension.
        File renamed = new File(file.getParentFile(), newName + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
        // Both files are stored before any check, so the activity can finish the rename after the
        // request 222 result.
        activity.originalFile = file;
        activity.renamedFile = renamed;
        // An empty name or a target that already exists changes nothing apart from showing the
        // failure toast.
        if (newName.isEmpty() || renamed.exists()) {
            Toast.makeText(activity, R.string.rename_failed, Toast.LENGTH_SHORT).show();
        } else if (file.renameTo(renamed)) {
            image.name = renamed.getName();
            image.file = renamed;
            activity.nameText.setText(image.name);
            activity.adapter.notifyDataSetChanged();
            // Both paths are scanned, so the media store drops the old entry and adds the new one.
            MediaScannerConnection.scanFile(activity, new String[]{file.getPath(), renamed.getPath()}, null, null);
            // Flags the photo list to reload the next time it checks.
            PhotosFragment.needsReload = true;
            Toast.makeText(activity, R.string.file_rename, Toast.LENGTH_SHORT).show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The rename is done later by the activity when the user grants the write request,
            // using this name.
            activity.pendingName = renamed.getName();
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"),
                    FullViewImageActivity.getImageIdFromPath(file.getAbsolutePath(), activity));
            PendingIntent request = MediaStore.createWriteRequest(activity.getContentResolver(), Collections.singletonList(uri));
            activity.renameLauncher.launch(new IntentSenderRequest.Builder(request.getIntentSender()).build(), null);
        } else {
            Toast.makeText(activity, R.string.rename_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
