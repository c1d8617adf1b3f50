/*
 * Deletes the image shown in the full-screen viewer when the dialog's button is pressed, then
 * drops it from the shared image list and refreshes the pager. On Android 11 and later it deletes
 * through MediaStore by content id, and on a SecurityException it launches the system delete
 * confirmation through the activity's launcher. Earlier versions try a storage helper and a plain
 * file delete, then fall back to walking the document tree granted under the "sdcardpath"
 * preference. An emptied list finishes the viewer, and the dialog is dismissed at the end.
 */
package app.listeners;

import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.documentfile.provider.DocumentFile;
import androidx.documentfile.provider.TreeDocumentFile;

import app.gallery.PhotosFragment;
import app.storage.StorageHelper;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.FullViewImageActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageDeleteListener implements DialogInterface.OnClickListener {

    public final FullViewImageActivity activity;

    public ImageDeleteListener(FullViewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Set first, so the photos screen is flagged to reload whether or not the delete below
        // succeeds.
        PhotosFragment.needsReload = true;
        // The pager's current position indexes the shared static list; the same index is used
        // later for removal, so list and pager must stay in step.
        File file = new File(FullViewImageActivity.imageList.get(activity.viewPager.getCurrentItem()).getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.originalFile = file;
            long imageId = FullViewImageActivity.getImageIdFromPath(file.getAbsolutePath(), activity);
            // The image's MediaStore id is looked up by absolute path and appended to the external
            // images collection URI, so an id of 42 gives that collection URI ending in /42.
            Uri imageContentUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), imageId);
            // A field named for renaming is used here to start the system delete confirmation.
            ActivityResultLauncher<IntentSenderRequest> deleteLauncher = activity.renameLauncher;
            ContentResolver contentResolver = activity.getContentResolver();
            // Only a direct delete that removed the row counts as deleted.
            boolean deleted = false;
            try {
                // A row count above zero means the image went without any user confirmation; a
                // count of zero leaves deleted false and the list untouched.
                deleted = contentResolver.delete(imageContentUri, null, null) > 0;
                if (deleted) {
                    // Removing at the current index moves the next image into that slot, so after
                    // notifyDataSetChanged the label shows the image now at the same index; if
                    // nothing is left, the viewer finishes instead.
                    FullViewImageActivity.imageList.remove(activity.viewPager.getCurrentItem());
                    if (FullViewImageActivity.imageList.size() == 0) {
                        activity.finish();
                    } else {
                        activity.viewPager.getAdapter().notifyDataSetChanged();
                        activity.nameText.setText(FullViewImageActivity.imageList.get(activity.viewPager.getCurrentItem()).name);
                    }
                }
            } catch (SecurityException e) {
                // The file belongs to another app, so the user has to confirm the deletion
                PendingIntent pendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    uris.add(imageContentUri);
                    // Builds a pending intent asking the user to approve deleting the listed URIs,
                    // here the single image.
                    pendingIntent = MediaStore.createDeleteRequest(contentResolver, uris);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e instanceof RecoverableSecurityException) {
                    pendingIntent = ((RecoverableSecurityException) e).getUserAction().getActionIntent();
                } else {
                    pendingIntent = null;
                }
                // The entry leaves the list as soon as the confirmation is launched, before the
                // user answers, and no toast follows because deleted is still false.
                if (pendingIntent != null) {
                    IntentSender intentSender = pendingIntent.getIntentSender();
                    deleteLauncher.launch(new IntentSenderRequest.Builder(intentSender).build(), null);
                    FullViewImageActivity.imageList.remove(activity.viewPager.getCurrentItem());
                    if (FullViewImageActivity.imageList.size() == 0) {
                        activity.finish();
                    } else {
                        activity.viewPager.getAdapter().notifyDataSetChanged();
                        activity.nameText.setText(FullViewImageActivity.imageList.get(activity.viewPager.getCurrentItem()).name);
                    }
                }
            }
            if (deleted) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.delete_successfully), Toast.LENGTH_SHORT).show();
            }
        } else {
            Context applicationContext = activity.getApplicationContext();
            boolean deletedByHelper = StorageHelper.deleteFile(file, applicationContext);
            boolean removed;
            // file.delete() is evaluated every time, even when the helper already succeeded; the
            // document-tree fallback runs only when both report failure.
            if (!file.delete() && !deletedByHelper) {
                // With no storage root known for the file, the result is simply whether the file
                // is gone from disk.
                if (StorageHelper.getStorageRoot(file, applicationContext) == null) {
                    removed = !file.exists();
                } else {
                    String storageRoot = StorageHelper.getStorageRoot(file, applicationContext);
                    DocumentFile documentFile = null;
                    if (storageRoot != null) {
                        try {
                            String canonicalPath = file.getCanonicalPath();
                            // A file that is the root itself has no relative path, so nothing is
                            // looked up, documentFile stays null and removed ends false.
                            if (storageRoot.equals(canonicalPath)) {
                                Log.d("TAG", "getDocumentFile: " + applicationContext.getSharedPreferences("Gallery", 0).getString("sdcardpath", ""));
                            } else {
                                // Strips the root and its separator: root /storage/ABCD-1234 with
                                // path /storage/ABCD-1234/Pictures/a.png gives Pictures/a.png.
                                String relativePath = canonicalPath.substring(storageRoot.length() + 1);
                                String treeUriString = applicationContext.getSharedPreferences("Gallery", 0).getString("sdcardpath", "");
                                Log.d("TAG", "getDocumentFile: " + treeUriString);
                                Uri treeUri;
                                // An empty stored value means no tree grant was saved, so no walk
                                // happens and the result is false.
                                if (treeUriString != null && !TextUtils.isEmpty(treeUriString)) {
                                    treeUri = Uri.parse(treeUriString);
                                } else {
                                    treeUri = null;
                                }
                                if (treeUri != null) {
                                    // Walk down the granted SD card tree to the file, creating missing folders
                                    documentFile = new TreeDocumentFile(null, applicationContext,
                                            DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)));
                                    // Splitting Pictures/a.png gives Pictures then a.png, one name
                                    // per level, each looked up under the current document.
                                    String[] parts = relativePath.split("\\/");
                                    for (int index = 0; index < parts.length; index++) {
                                        // Once a level yields null, documentFile stays null for
                                        // the remaining parts, so the walk ends with no document.
                                        if (parts[index] == null || documentFile == null) {
                                            continue;
                                        }
                                        DocumentFile child = documentFile.findFile(parts[index]);
                                        if (child == null) {
                                            // Missing intermediate folders are created; a missing
                                            // last part is created as a new document of type
                                            // "image" named after the file.
                                            if (index < parts.length - 1) {
                                                child = documentFile.createDirectory(parts[index]);
                                            } else {
                                                TreeDocumentFile parent = (TreeDocumentFile) documentFile;
                                                Uri createdUri = null;
                                                try {
                                                    // Any failure here leaves createdUri null, which
                                                    // makes this level and the whole walk null.
                                                    createdUri = DocumentsContract.createDocument(parent.mContext.getContentResolver(), parent.mUri, "image", parts[index]);
                                                } catch (Exception ignored) {
                                                }
                                                if (createdUri != null) {
                                                    child = new TreeDocumentFile(parent, parent.mContext, createdUri);
                                                } else {
                                                    child = null;
                                                }
                                            }
                                        }
                                        documentFile = child;
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // A failure to canonicalise the path or any error during the walk
                            // gives no document, so removed ends false.
                            documentFile = null;
                        } catch (Exception e) {
                            documentFile = null;
                            Log.d("TAG", "getDocumentFile: " + applicationContext.getSharedPreferences("Gallery", 0).getString("sdcardpath", ""));
                        }
                    }
                    if (documentFile != null) {
                        TreeDocumentFile treeFile = (TreeDocumentFile) documentFile;
                        try {
                            // The reached document is deleted through its provider; an exception
                            // counts as not removed.
                            removed = DocumentsContract.deleteDocument(treeFile.mContext.getContentResolver(), treeFile.mUri);
                        } catch (Exception e) {
                            removed = false;
                        }
                    } else {
                        removed = false;
                    }
                }
            } else {
                // Either the helper or the plain delete reported success.
                removed = true;
            }

            Log.d("FullViewImageActivity", "onClick: " + removed + "   " + file.getAbsolutePath());
            if (removed) {
                // Same list and label update as on the Android 11 path, followed by the success
                // toast.
                FullViewImageActivity.imageList.remove(activity.viewPager.getCurrentItem());
                if (FullViewImageActivity.imageList.size() == 0) {
                    activity.finish();
                } else {
                    activity.viewPager.getAdapter().notifyDataSetChanged();
                    activity.nameText.setText(FullViewImageActivity.imageList.get(activity.viewPager.getCurrentItem()).name);
                }
                Toast.makeText(activity.getApplicationContext(), R.string.delete_successfully, Toast.LENGTH_SHORT).show();
            }
            Log.e("-->", " >= 14");
            // Requests a scan of the external storage root path after every attempt on this path,
            // whether or not the file was removed; the callback only logs the path and URI.
            MediaScannerConnection.scanFile(activity, new String[]{Environment.getExternalStorageDirectory().toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.e("ExternalStorage", "Scanned " + path + ":");
                    Log.e("ExternalStorage", "-> uri=" + uri);
                }
            });
        }
        // Reached on every path that returns normally, so the dialog always closes once the
        // attempt is over.
        dialogInterface.dismiss();
    }
}
