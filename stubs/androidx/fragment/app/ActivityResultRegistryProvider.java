// Stand-in for AndroidX Fragment's activity-result registry provider.
package androidx.fragment.app;

/** Gives the activity-result registrations of a fragment the host they launch through. */
public class ActivityResultRegistryProvider {
    public final Fragment fragment;

    public ActivityResultRegistryProvider(Fragment fragment) {
        this.fragment = fragment;
    }
}
