// Stand-in for Google Mobile Ads AdSize (named googleads.BannerSize here; also ads.AdDimensions).
package googleads;

/** A banner size in dp. */
public class BannerSize {
    /** The standard 320x50 banner. */
    public static final BannerSize DEFAULT = new BannerSize(320, 50);
    /** The invalid size, used when no display metrics are known. */
    public static final BannerSize FALLBACK = new BannerSize(0, 0);

    public final int width;
    public final int height;
    /** Set for sizes computed to fit the screen width. */
    public boolean adaptive;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
