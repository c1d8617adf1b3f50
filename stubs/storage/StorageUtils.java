// Stand-in for Universal-Image-Loader's StorageUtils: hands on to the real library class.
package storage;

import android.content.Context;

import java.io.File;

/** Finds the application's cache directory for the image loader. */
public final class StorageUtils {
    /** The external cache directory when preferExternal and it can be used, else the internal one. */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        return com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context, preferExternal);
    }
}
