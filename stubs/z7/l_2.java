// Stand-in for Universal-Image-Loader's LoadAndDisplayImageTask (minified as z7.l_2); also the copy token of app.imaging.StreamCopier.
package z7;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import app.imaging.StreamCopier;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import imageloader.DisplayImageOptions;
import imageloader.ImageLoaderConfiguration;
import imageloader.ImageLoaderEngine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import naming.HashNameGenerator;

/**
 * Loads one image for one view: from the disk cache, or from its source through the disk cache,
 * then decodes it, keeps it in memory and shows it on the UI thread unless the view moved on.
 */
public final class l_2 implements Runnable, StreamCopier.Canceler {
    /** The engine that runs this task. */
    public final ImageLoaderEngine a;
    /** The handler results are shown through (the main thread). */
    public final Handler c;
    /** Told how many bytes have been copied into the disk cache; none when null. */
    public ImageLoadingProgressListener v;
    /** True to run display and progress callbacks on the loading thread itself. */
    public boolean w;
    public final String uri;
    public final ImageView view;
    public final DisplayImageOptions options;

    public l_2(ImageLoaderEngine engine, String uri, ImageView view, DisplayImageOptions options) {
        this.a = engine;
        this.c = engine.handler;
        this.uri = uri;
        this.view = view;
        this.options = options;
    }

    /** True when the view now waits for another URI, so this result must not be shown. */
    public boolean f() {
        return !uri.equals(a.viewUris.get(view));
    }

    /** True when the loading thread was interrupted. */
    public boolean g() {
        return Thread.currentThread().isInterrupted();
    }

    /** Runs r at once when sync, else through handler (or the engine's pool when there is none). */
    public static void j(Runnable r, boolean sync, Handler handler, ImageLoaderEngine engine) {
        if (sync) {
            r.run();
        } else if (handler == null) {
            engine.configuration.taskExecutorForCachedImages.execute(r);
        } else {
            handler.post(r);
        }
    }

    @Override
    public void run() {
        if (f() || g()) {
            return;
        }
        ImageLoaderConfiguration config = a.configuration;
        Bitmap bitmap;
        LoadedFrom from = LoadedFrom.DISC_CACHE;
        try {
            synchronized (a.uriLocks.computeIfAbsent(uri, key -> new Object())) {
                File file = config.diskCache.getFile(uri);
                if (!file.exists() && options.cacheOnDisk) {
                    InputStream source = config.downloader.getStream(uri, null);
                    if (source != null) {
                        try {
                            config.diskCache.writeEntry(uri, source, this);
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
            HashNameGenerator.log(6, e, "Cannot load image " + uri);
            return;
        }
        if (bitmap == null || f()) {
            return;
        }
        if (options.cacheInMemory) {
            config.memoryCache.put(uri, bitmap);
        }
        final LoadedFrom loadedFrom = from;
        j(() -> {
            if (!f()) {
                options.displayer.display(bitmap, new ImageViewAware(view), loadedFrom);
            }
        }, w, c, a);
    }

    /** The view's size, or the screen's while the view has not been measured yet. */
    private ImageSize targetSize() {
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        ImageViewAware aware = new ImageViewAware(view);
        int width = aware.getWidth() > 0 ? aware.getWidth() : screen.widthPixels;
        int height = aware.getHeight() > 0 ? aware.getHeight() : screen.heightPixels;
        return new ImageSize(width, height);
    }
}
