// Stand-in for Volley's cache-directory supplier (minified v2.j_2).
package v2;

import android.content.Context;

import java.io.File;

/** Names the folder the disk cache keeps its files in: "volley" in the app's cache folder. */
public class j_2 {
    public final Context context;

    public j_2(Context context) {
        this.context = context;
    }

    public File a() {
        return new File(context.getCacheDir(), "volley");
    }
}
