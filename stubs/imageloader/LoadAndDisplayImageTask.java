// Stand-in for Universal-Image-Loader's LoadAndDisplayImageTask; also the copy listener of app.imaging.IoUtils.
package imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import app.imaging.IoUtils;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads one image for one view: from the disk cache, or from its source through the disk cache,
 * then decodes it, keeps it in memory and shows it on the UI thread unless the view moved on.
 */
public final class LoadAndDisplayImageTask implements Runnable, IoUtils.CopyListener {
    /** The engine that runs this task. */
    public final ImageLoaderEngine engine;
    /** The handler results are shown through (the main thread). */
    public final Handler handler;
    /** Told how many bytes have been copied into the disk cache; none when null. */
    public ImageLoadingProgressListener progressListener;
    /** True to run display and progress callbacks on the loading thread itself. */
    public boolean syncLoading;
    public final String uri;
    public final ImageView view;
    public final DisplayImageOptions options;

    public LoadAndDisplayImageTask(ImageLoaderEngine engine, String uri, ImageView view, DisplayImageOptions options) {
        this.engine = engine;
        this.handler = engine.handler;
        this.uri = uri;
        this.view = view;
        this.options = options;
    }

    /** True when the view now waits for another URI, so this result must not be shown. */
    public boolean isViewReused() {
        return !uri.equals(engine.viewUris.get(view));
    }

    /** True when the loading thread was interrupted. */
    public boolean isTaskInterrupted() {
        return Thread.currentThread().isInterrupted();
    }

    /** Runs r at once when sync, else through handler (or the engine's pool when there is none). */
    public static void runTask(Runnable r, boolean sync, Handler handler, ImageLoaderEngine engine) {
        if (sync) {
            r.run();
        } else if (handler == null) {
            // With no handler this runs r on the cached-images pool; Universal-Image-Loader hands
            // it to its engine's distributor executor instead.
            engine.configuration.taskExecutorForCachedImages.execute(r);
        } else {
            handler.post(r);
        }
    }

    @Override
    public void run() {
        if (isViewReused() || isTaskInterrupted()) {
            return;
        }
        ImageLoaderConfiguration config = engine.configuration;
        Bitmap bitmap;
        LoadedFrom from = LoadedFrom.DISC_CACHE;
        try {
            // Under the lock the memory cache is not looked at again, unlike
            // Universal-Image-Loader, which reuses a bitmap another task cached meanwhile.
            synchronized (engine.uriLocks.computeIfAbsent(uri, key -> new Object())) {
                File file = config.diskCache.get(uri);
                if (!file.exists() && options.cacheOnDisk) {
                    InputStream source = config.downloader.getStream(uri, null);
                    if (source != null) {
                        try {
                            config.diskCache.save(uri, source, this);
                        } finally {
                            source.close();
                        }
                    }
                    from = LoadedFrom.NETWORK;
                }
                // Decoded from the cached copy when there is one, else straight from the source.
                String decodeUri = file.exists() ? ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()) : uri;
                bitmap = config.decoder.decode(new ImageDecodingInfo(uri, decodeUri, uri, targetSize(),
                        ViewScaleType.CROP, config.downloader, options.decoderOptions));
            }
        } catch (IOException e) {
            // On failure only a log line is written; Universal-Image-Loader also reports the
            // failure to the loading listener and can show a failure image.
            L.log(6, e, "Cannot load image " + uri);
            return;
        }
        if (bitmap == null || isViewReused()) {
            return;
        }
        if (options.cacheInMemory) {
            config.memoryCache.put(uri, bitmap);
        }
        final LoadedFrom loadedFrom = from;
        runTask(() -> {
            if (!isViewReused()) {
                options.displayer.display(bitmap, new ImageViewAware(view), loadedFrom);
            }
        }, syncLoading, handler, engine);
    }

    /** The view's size, or the screen's while the view has not been measured yet. */
    private ImageSize targetSize() {
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        ImageViewAware aware = new ImageViewAware(view);
        int width = aware.getWidth() > 0 ? aware.getWidth() : screen.widthPixels;
        int height = aware.getHeight() > 0 ? aware.getHeight() : screen.heightPixels;
        return new ImageSize(width, height);
    }

    /** Tells the task's progress listener how many of the bytes have been copied (an anonymous Runnable in the library). */
    public static final class ProgressRunnable implements Runnable {
        public final LoadAndDisplayImageTask task;
        public final int current;
        public final int total;

        public ProgressRunnable(LoadAndDisplayImageTask task, int current, int total) {
            this.task = task;
            this.current = current;
            this.total = total;
        }

        @Override
        public void run() {
            task.progressListener.onProgressUpdate(task.uri, task.view, current, total);
        }
    }
}
