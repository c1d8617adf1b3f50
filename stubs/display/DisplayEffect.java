// Stand-in for Universal-Image-Loader's FadeInBitmapDisplayer (named display.DisplayEffect here).
package display;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/** Shows a loaded bitmap by fading it in over the given milliseconds. */
public class DisplayEffect extends FadeInBitmapDisplayer {
    public DisplayEffect(int durationMillis) {
        super(durationMillis);
    }
}
