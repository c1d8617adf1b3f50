// Stand-in for Glide's RequestManager (also named com.bumptech.glide.i_2).
package com.bumptech.glide;

import android.content.Context;

/** Ties requests to the loader (a) and the context (b) they load with. */
public class RequestManager {
    public final Glide a;
    public final Context b;

    public RequestManager(Glide glide, Context context) {
        this.a = glide;
        this.b = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
