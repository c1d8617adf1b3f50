// Stand-in for Universal-Image-Loader's DisplayImageOptions, with the public builder fields the code sets.
package imageloader;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/** How an image is loaded and shown: caching in memory and on disk, decoding options, display effect. */
public final class DisplayImageOptions {
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final BitmapDisplayer displayer;
    /** The builder's decoding options in the form the library's decoder reads them. */
    public final com.nostra13.universalimageloader.core.DisplayImageOptions decoderOptions;

    DisplayImageOptions(Builder builder) {
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        displayer = builder.displayer;
        decoderOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .decodingOptions(builder.decodingOptions).build();
    }

    public static class Builder {
        public boolean cacheInMemory;
        public boolean cacheOnDisk;
        public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        public BitmapDisplayer displayer = com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createBitmapDisplayer();

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
