/*
 * Disk cache with no size limit or eviction, built from the same directories and name generator as
 * BaseDiskCache.
 */
package app.cache;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

/**
 * Default cache implementation. Cache size is unlimited.
 */
public class UnlimitedDiskCache extends BaseDiskCache {

    /**
     * Adds no size limit or eviction; all behavior comes from BaseDiskCache.
     */
    public UnlimitedDiskCache(File cacheDir, File reserveDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveDir, fileNameGenerator);
    }
}
