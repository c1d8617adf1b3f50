// Stand-in for Google Mobile Ads AdRequest (minified i4.e_2) with its Builder (e_2.a_2).
package i4;

/** An ad request; it carries nothing the stand-ins need, as no load ever fills. */
public class e_2 {

    public e_2(a_2 builder) {
    }

    /** AdRequest.Builder. */
    public static class a_2 {
    }
}
