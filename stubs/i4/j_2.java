// Stand-in for Google Mobile Ads LoadAdError (minified i4.j_2; also named googleads.LoadError).
package i4;

/** The error a failed ad load reports; the stand-ins only ever report "no fill". */
public class j_2 extends a_2 {

    public j_2(int code, String message) {
        super(code, message);
    }

    /** The error every load of the stand-ins ends with. */
    public static j_2 noFill() {
        return new j_2(NO_FILL, "No fill.");
    }
}
