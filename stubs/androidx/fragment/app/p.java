// Stand-in for AndroidX Fragment's activity-result registry provider (minified androidx.fragment.app.p).
package androidx.fragment.app;

/** Gives the activity-result registrations of a fragment the host they launch through. */
public class p {
    public final Fragment fragment;

    public p(Fragment fragment) {
        this.fragment = fragment;
    }
}
