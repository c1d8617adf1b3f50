// Stand-in for AndroidX Fragment's pending activity-result registration.
package androidx.fragment.app;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A registerForActivityResult of a fragment: {@link #onPreAttached} (run once the fragment is attached) puts
 * the launcher for the contract and callback into the reference.
 */
public class ActivityResultRegistration extends Fragment.OnPreAttachedListener {
    public final Fragment fragment;
    public final ActivityResultRegistryProvider registryProvider;
    public final AtomicReference reference;
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;

    public ActivityResultRegistration(Fragment fragment, ActivityResultRegistryProvider registryProvider, AtomicReference reference, ActivityResultContract contract,
            ActivityResultCallback callback) {
        this.fragment = fragment;
        this.registryProvider = registryProvider;
        this.reference = reference;
        this.contract = contract;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPreAttached() {
        reference.set(new ActivityResultLauncher(registryProvider.fragment, contract, callback));
    }
}
