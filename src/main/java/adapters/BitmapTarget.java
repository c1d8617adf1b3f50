package adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class BitmapTarget extends r3.c_2 {
    @Override
    public void d(Object resource, s3.b_2 transition) {
        // The resource must be a Bitmap, or the cast throws.
        Bitmap bitmap = (Bitmap) resource;

        this.imageView.setImageBitmap(bitmap);
    }

    /**
     * This method is empty, so the view keeps whatever it showed.
     */
    @Override
    public void h(Drawable placeholder) {
    }

    public final ImageView imageView;

    public BitmapTarget(ItemAdapter adapter, ImageView imageView) {
        super();

        this.imageView = imageView;
    }
}
