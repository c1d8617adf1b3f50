package app.disk;

import app.imaging.StreamCopier;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files addressed by string key. writeEntry reports success as a boolean and may throw
 * IOException.
 */
public interface DiskCache {
    File getFile(String key);

    boolean writeEntry(String key, InputStream inputStream, StreamCopier.Canceler canceler) throws IOException;
}
