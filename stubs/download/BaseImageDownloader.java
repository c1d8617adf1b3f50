// Stand-in for Universal-Image-Loader's BaseImageDownloader: the real library class under the name the code uses.
package download;

import android.content.Context;

/** Opens the stream of an image URI (file, content, http, assets, drawable); video files give their thumbnail. */
public class BaseImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {
    public BaseImageDownloader(Context context) {
        super(context);
    }
}
