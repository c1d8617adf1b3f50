// Stand-in for AndroidX AppCompat AppCompatActivity: an Activity that hosts fragments.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * Base activity of the app's screens. It owns a {@link FragmentManager} whose fragments follow this
 * activity's lifecycle, offers the toolbar as action bar, and launches activity-result requests.
 */
public class AppCompatActivity extends Activity {
    public final FragmentManager fragmentManager = new FragmentManager(this);
    /** Callbacks of launched activity-result requests, by request code. */
    public final Map<Integer, ActivityResultLauncher<?>> launchers = new HashMap<>();
    public int nextRequestCode = 0xA000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProcessLifecycleOwner.sInstance.attach(getApplication());
    }

    /** Fragments make their views once the activity has its content, when it starts. */
    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.moveTo(FragmentManager.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragmentManager.moveTo(FragmentManager.RESUMED);
    }

    @Override
    protected void onPause() {
        fragmentManager.moveTo(FragmentManager.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragmentManager.moveTo(FragmentManager.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragmentManager.moveTo(FragmentManager.NONE);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentManager.saveState(outState);
    }

    /** Adds the options items of fragments that asked for them to the activity's own. */
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        boolean show = super.onCreatePanelMenu(featureId, menu);
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            show |= fragmentManager.createOptionsMenu(menu, getMenuInflater());
        }
        return show;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code missing from the map is ignored. That includes a code issued before the
        // activity was recreated, because launchers is a plain field and is not saved. AppCompat's
        // result registry instead keeps pending request codes across recreation.
        ActivityResultLauncher<?> launcher = launchers.remove(requestCode);
        if (launcher != null) {
            launcher.dispatchResult(resultCode, data);
        }
    }

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    /** The delegate that sets the toolbar as action bar. */
    public AppCompatDelegate getDelegate() {
        // This builds a new delegate on every call, whereas AppCompat keeps one delegate per
        // activity.
        return new AppCompatDelegate(this);
    }

    /** Null while the window has no action bar. */
    public ActionBar getSupportActionBar() {
        // This returns a new wrapper around the framework action bar on each call, whereas
        // AppCompat returns the same action bar each time.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }

    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
            ActivityResultCallback<O> callback) {
        return new ActivityResultLauncher<>(this, contract, callback);
    }

    /** Starts the launcher's intent or intent sender under a fresh request code. */
    public void startForLauncher(ActivityResultLauncher<?> launcher, Object request, Bundle options) {
        int code = nextRequestCode++;
        launchers.put(code, launcher);
        try {
            if (request instanceof Intent) {
                startActivityForResult((Intent) request, code, options);
            } else {
                androidx.activity.result.IntentSenderRequest req = (androidx.activity.result.IntentSenderRequest) request;
                startIntentSenderForResult(req.intentSender, code, null, 0, 0, 0, options);
            }
        } catch (IntentSender.SendIntentException e) {
            launchers.remove(code);
            launcher.dispatchResult(RESULT_CANCELED, null);
        }
    }
}
