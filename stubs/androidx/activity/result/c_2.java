// Stand-in for Google Mobile Ads FullScreenContentCallback, which the minified code names androidx.activity.result.c_2.
package androidx.activity.result;

import i4.a_2;

/** Hears a full-screen ad: k() shown, g() dismissed, i(error) failed to show. */
public abstract class c_2 {
    public void k() {
    }

    public void g() {
    }

    public void i(a_2 error) {
    }
}
