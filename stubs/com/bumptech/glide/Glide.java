// Stand-in for Glide's Glide: the loader's shared state.
package com.bumptech.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Decoding threads, the main-thread handler, and the latest request of each ImageView. */
public class Glide {
    static Glide glide;

    public final ExecutorService executor = Executors.newFixedThreadPool(2, task -> {
        Thread thread = new Thread(task, "glide-decode");
        thread.setDaemon(true);
        return thread;
    });
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The model last asked for per view, so a recycled view never gets an older image. */
    final Map<ImageView, Object> targets = new WeakHashMap<>();

    static synchronized Glide get() {
        if (glide == null) {
            glide = new Glide();
        }
        return glide;
    }

    public static RequestManager with(Context context) {
        // A new RequestManager each call, tied to no lifecycle; Glide reuses one per Activity,
        // Fragment or application.
        return new RequestManager(get(), context);
    }
}
