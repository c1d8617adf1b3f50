// Stand-in for Universal-Image-Loader's ImageLoader: the process-wide loader, with the public fields the code sets.
package imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Loads images into ImageViews from the memory cache, the disk cache or their source, off the UI thread. */
public class ImageLoader {
    public static volatile ImageLoader instance;

    public ImageLoaderConfiguration configuration;
    public ImageLoaderEngine engine;

    /**
     * Shows the image of uri in view with the default display options. A bitmap in the memory cache
     * is shown at once; otherwise the view is cleared and a load task is queued.
     */
    public void displayImage(String uri, ImageView view) {
        DisplayImageOptions options = configuration.defaultDisplayImageOptions;
        // A list row reused for another item must drop the result of its earlier request.
        engine.viewUris.put(view, uri);
        // In this stub the memory cache is keyed by the URI alone, unlike Universal-Image-Loader,
        // which adds the target size to the key.
        Bitmap bitmap = options.cacheInMemory ? configuration.memoryCache.get(uri) : null;
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        view.setImageDrawable(null);
        engine.submit(new LoadAndDisplayImageTask(engine, uri, view, options));
    }
}
