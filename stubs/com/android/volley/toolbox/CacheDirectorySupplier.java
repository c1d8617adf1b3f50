// Stand-in for the DiskBasedCache.FileSupplier that Volley.newRequestQueue makes (an anonymous class in Volley).
package com.android.volley.toolbox;

import android.content.Context;

import java.io.File;

/** Names the folder the disk cache keeps its files in: "volley" in the app's cache folder. */
public class CacheDirectorySupplier implements DiskBasedCache.FileSupplier {
    public final Context context;

    public CacheDirectorySupplier(Context context) {
        this.context = context;
    }

    @Override
    public File get() {
        // New File per call; Volley's supplier builds it once.
        return new File(context.getCacheDir(), "volley");
    }
}
