// Stand-in for AndroidX Lifecycle Process ProcessLifecycleOwner.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The lifecycle of the whole app: sInstance is the one instance, mRegistry its registry. Once {@link #attach} has
 * hooked it to the application, it is started while any activity is started and stopped a moment
 * (700 ms) after the last one stops, so that going from one screen to the next does not stop it.
 */
public class ProcessLifecycleOwner implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
    public static final ProcessLifecycleOwner sInstance = new ProcessLifecycleOwner();
    public final LifecycleRegistry mRegistry = new LifecycleRegistry(this);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Application application;
    public int startedCount;
    public final Runnable dispatchStop = new Runnable() {
        @Override
        public void run() {
            if (startedCount == 0 && mRegistry.state.isAtLeast(Lifecycle.State.STARTED)) {
                mRegistry.handle(Lifecycle.Event.ON_STOP);
            }
        }
    };

    /** Hooks the app's lifecycle to the activities of the application; later calls for it do nothing. */
    public void attach(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app == application) {
            return;
        }
        application = app;
        startedCount = 0;
        app.registerActivityLifecycleCallbacks(this);
        if (mRegistry.state.isAtLeast(Lifecycle.State.STARTED)) {
            mRegistry.handle(Lifecycle.Event.ON_STOP);
        }
        if (mRegistry.state == Lifecycle.State.INITIALIZED) {
            mRegistry.handle(Lifecycle.Event.ON_CREATE);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return mRegistry;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        handler.removeCallbacks(dispatchStop);
        if (!mRegistry.state.isAtLeast(Lifecycle.State.STARTED)) {
            mRegistry.handle(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            handler.postDelayed(dispatchStop, 700);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Resumes and pauses are ignored, so this lifecycle never reaches RESUMED; the library also
     * sends ON_RESUME and ON_PAUSE for the whole app.
     */
    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
