/*
 * Static, stateless helpers. One removes a file through the MediaStore. The other finds which
 * removable volume, if any, holds a file.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/** File helpers for images on shared and removable storage. */
public class StorageHelper {

    /**
     * Deletes the file through the MediaStore (which removes its row and the file) and tells
     * whether the file is gone afterwards.
     */
    public static boolean deleteFile(File file, Context context) {
        try {
            // Matches the row by its _data column, the file's absolute path. A file with no
            // MediaStore row stays on disk, and the method returns false because it still exists.
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?",
                    new String[]{file.getAbsolutePath()});
        } catch (Exception e) {
            return false;
        }
        return !file.exists();
    }

    /**
     * Root path of the removable volume holding the file (the part of its app folder path before
     * "/Android"), or null when the file is not on a removable volume.
     */
    public static String getStorageRoot(File file, Context context) {
        try {
            // The canonical form resolves links and dot segments, so the prefix test compares real
            // paths.
            String path = file.getCanonicalPath();
            // getExternalFilesDirs can hold null entries for volumes that are not mounted; those
            // are skipped.
            for (File dir : context.getExternalFilesDirs(null)) {
                if (dir == null || !Environment.isExternalStorageRemovable(dir)) {
                    continue;
                }
                // App folders have the form <root>/Android/data/<package>/files, so cutting at the
                // last /Android leaves the volume root. An index of 0, or no match, gives no root.
                int end = dir.getAbsolutePath().lastIndexOf("/Android");
                String root = end > 0 ? dir.getAbsolutePath().substring(0, end) : null;
                // The trailing separator keeps a root such as /storage/AB12 from matching a file
                // under /storage/AB123.
                if (root != null && path.startsWith(root + File.separator)) {
                    return root;
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        return null;
    }
}
