// Stand-in for Google Mobile Ads AdError (minified i4.a_2; also named googleads.AdError).
package i4;

/** An ad error: a numeric code and a message. */
public class a_2 {
    /** The code the stand-ins use for every load: no ad was available (no fill). */
    public static final int NO_FILL = 3;

    public final int code;
    public final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
