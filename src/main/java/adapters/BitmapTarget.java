/*
 * Glide target that puts a loaded Bitmap straight into one ImageView.
 */
package adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapTarget extends CustomTarget {
    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The cast is unchecked, so the request must deliver a Bitmap; a null resource leaves the
        // view with no image.
        Bitmap bitmap = (Bitmap) resource;

        this.imageView.setImageBitmap(bitmap);
    }

    /**
     * Does nothing, so the view keeps its last bitmap when Glide clears the load.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    public final ImageView imageView;

    public BitmapTarget(ItemAdapter adapter, ImageView imageView) {
        super();

        this.imageView = imageView;
    }
}
