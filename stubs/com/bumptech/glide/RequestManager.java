// Stand-in for Glide's RequestManager.
package com.bumptech.glide;

import android.content.Context;

/** Ties requests to the loader and the context they load with. */
public class RequestManager {
    public final Glide glide;
    public final Context context;

    /**
     * Unlike Glide, no lifecycle is tracked, so loads never pause or clear with the screen.
     */
    public RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
