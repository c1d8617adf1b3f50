// Stand-in for Universal-Image-Loader's ImageLoaderEngine: runs load tasks on the configured executors.
package imageloader;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/** Dispatches load tasks and remembers which URI each view waits for. */
public class ImageLoaderEngine {
    public final ImageLoaderConfiguration configuration;
    /** The URI each view was last asked to show; a task for any other URI is stale for that view. */
    public final Map<ImageView, String> viewUris = Collections.synchronizedMap(new WeakHashMap<>());
    /** One lock per URI, so that two tasks never write the same cache entry at once. */
    public final Map<String, Object> uriLocks = new ConcurrentHashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoaderEngine(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Images already on disk go to their own executor, so they are not held up by slow sources. */
    public void submit(LoadAndDisplayImageTask task) {
        // The disk check and the hand-off run on the calling thread here; Universal-Image-Loader
        // does both on its distributor executor.
        boolean onDisk = configuration.diskCache.get(task.uri).exists();
        (onDisk ? configuration.taskExecutorForCachedImages : configuration.taskExecutor).execute(task);
    }
}
