// Stand-in for Universal-Image-Loader's ImageSize (minified as o0.l_2).
package o0;

import com.nostra13.universalimageloader.core.assist.ImageSize;

/** A width and height in pixels. */
public class l_2 extends ImageSize {
    public l_2(int width, int height) {
        super(width, height);
    }
}
