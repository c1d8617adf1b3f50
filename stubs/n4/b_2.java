// Stand-in for Google Mobile Ads OnInitializationCompleteListener (minified n4.b_2).
package n4;

/** Told when the ad SDK has finished initialising. */
public interface b_2 {
    void a(a_2 status);
}
