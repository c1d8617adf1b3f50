// Stand-in for Universal-Image-Loader's ImageLoaderConfiguration, with the public builder fields the code fills.
package imageloader;

import android.content.Context;

import app.disk.DiskCache;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

/** The caches, thread pools, downloader, decoder and default options the image loader works with. */
public final class ImageLoaderConfiguration {
    public final MemoryCache memoryCache;
    public final DiskCache diskCache;
    public final Executor taskExecutor;
    public final Executor taskExecutorForCachedImages;
    public final ImageDownloader downloader;
    public final ImageDecoder decoder;
    public final DisplayImageOptions defaultDisplayImageOptions;

    /** The second argument is unused (the code passes null). */
    public ImageLoaderConfiguration(Builder builder, Object unused) {
        // Unlike Universal-Image-Loader, whose builder puts defaults into unset fields when it
        // builds, this copies each field as it stands.
        memoryCache = builder.memoryCache;
        diskCache = builder.diskCache;
        taskExecutor = builder.taskExecutor;
        taskExecutorForCachedImages = builder.taskExecutorForCachedImages;
        downloader = builder.downloader;
        decoder = builder.decoder;
        defaultDisplayImageOptions = builder.defaultDisplayImageOptions;
    }

    /** Filled field by field by the caller; unset fields stay null. */
    public static class Builder {
        public Context context;
        public MemoryCache memoryCache;
        public DiskCache diskCache;
        public FileNameGenerator diskCacheFileNameGenerator;
        public Executor taskExecutor;
        public Executor taskExecutorForCachedImages;
        public boolean customExecutor;
        public boolean customExecutorForCachedImages;
        public ImageDownloader downloader;
        public ImageDecoder decoder;
        public DisplayImageOptions defaultDisplayImageOptions;

        public Builder(Context context) {
            // The loader outlives the screen that configures it, so it keeps the application context.
            this.context = context.getApplicationContext();
        }
    }
}
