/*
 * Maps cache keys to files and stores streams under them. resolveFile names the file with the
 * fileNameGenerator and picks cacheDir, or reserveDir when cacheDir can't be created. get returns
 * that file whether or not it exists. save copies the stream through IoUtils.copyStream into a
 * ".tmp" sibling and renames it into place only when the copy completes.
 */
package app.cache;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import app.imaging.IoUtils;
import app.disk.DiskCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Disk cache that writes each entry to a temporary file first, so a partly copied stream never
 * appears under the final name.
 */
public abstract class BaseDiskCache implements DiskCache {

    public static final Bitmap.CompressFormat defaultCompressFormat = Bitmap.CompressFormat.PNG;
    /**
     * 32 * 1024 = 32768 bytes, used both as the output buffer size and as the copy chunk size.
     */
    private static final int BUFFER_SIZE = 32 * 1024; // 32 Kb

    public final File cacheDir;
    /**
     * May be null, in which case resolveFile never leaves cacheDir.
     */
    public final File reserveDir;
    public final FileNameGenerator fileNameGenerator;

    /**
     * Not read by the methods shown here; starts as PNG.
     */
    public Bitmap.CompressFormat compressFormat = defaultCompressFormat;

    /**
     * @param cacheDir     Directory for file caching.
     * @param reserveDir   Reserve directory for file caching. It's used when the primary directory isn't available.
     * @param fileNameGenerator {@linkplain FileNameGenerator Name generator} for cached files
     */
    public BaseDiskCache(File cacheDir, File reserveDir, FileNameGenerator fileNameGenerator) {
        // cacheDir and fileNameGenerator are required; reserveDir may be null, which means there
        // is no fallback directory.
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir argument must be not null");
        }
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }

        this.cacheDir = cacheDir;
        this.reserveDir = reserveDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @Override
    public File get(String key) {
        // Returns the resolved path even when nothing has been saved there yet, so callers check
        // exists().
        File file = resolveFile(key);
        return file;
    }

    /**
     * A null key throws NullPointerException; distinct keys that the name generator gives the
     * same name resolve to the same file.
     */
    public File resolveFile(String key) {
        // Cached files are named by the name generator the cache was built with
        String fileName = fileNameGenerator.generate(key);
        File dir = cacheDir;
        // Falls back only when cacheDir is missing and cannot be created; if the reserve is
        // unusable too, cacheDir is still returned.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            // A reserve that already exists is used without trying mkdirs.
            if (reserveDir != null && (reserveDir.exists() || reserveDir.mkdirs())) {
                dir = reserveDir;
            }
        }
        return new File(dir, fileName);
    }

    @Override
    public boolean save(String key, InputStream imageStream, IoUtils.CopyListener copyListener) throws IOException {
        // Resolving may create cacheDir or reserveDir as a side effect.
        File imageFile = resolveFile(key);
        // Example: an entry resolving to ".../12345" is first written as ".../12345.tmp".
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");

        boolean loaded = false;
        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), BUFFER_SIZE);
            try {
                // copyStream returns false when its listener cancels, which leaves loaded false
                // and leads to the delete below.
                loaded = IoUtils.copyStream(imageStream, os, copyListener, BUFFER_SIZE);
            } finally {
                // Close errors are swallowed so they cannot replace the copy result or an
                // exception thrown while copying.
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        } finally {
            // Runs even when copying throws: a successful copy is published by rename, and any
            // other outcome, including a failed rename, deletes the temp file.
            if (loaded && !tmpFile.renameTo(imageFile)) {
                loaded = false;
            }
            if (!loaded) {
                tmpFile.delete();
            }
        }
        return loaded;
    }
}
