package app.disk;

import app.imaging.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files addressed by string key. save reports success as a boolean and may throw
 * IOException.
 */
public interface DiskCache {
    File get(String key);

    boolean save(String key, InputStream inputStream, IoUtils.CopyListener listener) throws IOException;
}
