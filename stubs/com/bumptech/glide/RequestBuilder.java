// Stand-in for Glide's RequestBuilder: decodes a file into an ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * One load: the model given to load() (a file path or a content/file Uri string) is decoded off the
 * main thread, scaled down to at most MAX_SIDE px, and shown in the ImageView given to into().
 * Images decode with BitmapFactory; anything else (videos) shows a frame from MediaMetadataRetriever.
 */
public class RequestBuilder<T> {
    static final int MAX_SIDE = 1024;

    public final Glide glide;
    public final Context context;
    public String model;

    public RequestBuilder(Glide glide, RequestManager manager, Class<T> resourceClass, Context context) {
        this.glide = glide;
        this.context = context;
    }

    public RequestBuilder<T> load(String model) {
        this.model = model;
        return this;
    }

    /**
     * Unlike Glide, this stub makes no main-thread check and keeps no cache, so every call decodes
     * again; an http URL is read as a file path, fails to decode and leaves the view empty.
     */
    public void into(final ImageView view) {
        final String source = model;
        synchronized (glide.targets) {
            glide.targets.put(view, source);
        }
        view.setImageDrawable(null);
        // A null model only clears the view, where Glide would show a fallback or error drawable.
        if (source == null) {
            return;
        }
        glide.executor.execute(() -> {
            final Bitmap bitmap = decode(source);
            glide.mainHandler.post(() -> {
                synchronized (glide.targets) {
                    if (glide.targets.get(view) != source) {
                        return;
                    }
                }
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    Bitmap decode(String source) {
        boolean isUri = source.startsWith("content:") || source.startsWith("file:");
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            read(source, isUri, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (options.outWidth > 0 && Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = options.outWidth > 0 ? read(source, isUri, options) : null;
            if (bitmap != null) {
                return bitmap;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (isUri) {
                    retriever.setDataSource(context, Uri.parse(source));
                } else {
                    retriever.setDataSource(source);
                }
                return retriever.getScaledFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, MAX_SIDE, MAX_SIDE);
            } finally {
                retriever.release();
            }
        } catch (Exception e) {
            return null;
        }
    }

    Bitmap read(String source, boolean isUri, BitmapFactory.Options options) throws Exception {
        if (!isUri) {
            return BitmapFactory.decodeFile(source, options);
        }
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(source))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
