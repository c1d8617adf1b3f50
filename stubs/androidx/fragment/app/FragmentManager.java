// Stand-in for AndroidX FragmentManager.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps the fragments of one activity, puts their views into their containers and moves each
 * fragment through its lifecycle to the state of the activity.
 */
public class FragmentManager {
    public static final int NONE = -1;
    public static final int ATTACHED = 0;
    public static final int CREATED = 1;
    public static final int STARTED = 2;
    public static final int RESUMED = 3;

    public final AppCompatActivity activity;
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /** The state the activity is in; fragments are moved to it. */
    public int state = ATTACHED;

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Removes the fragments in the container and adds this one, brought to the activity's state. */
    public void replace(int containerId, Fragment fragment, String tag) {
        for (Fragment old : new ArrayList<>(fragments)) {
            if (old.containerId == containerId && old != fragment) {
                moveFragment(old, NONE);
                fragments.remove(old);
                old.manager = null;
            }
        }
        if (!fragments.contains(fragment)) {
            fragment.containerId = containerId;
            fragment.tag = tag;
            fragment.manager = this;
            fragments.add(fragment);
        }
        moveFragment(fragment, state);
    }

    public void moveTo(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(fragments)) {
            moveFragment(fragment, newState);
        }
    }

    /** Runs the fragment's lifecycle methods one step at a time up or down to the target state. */
    public void moveFragment(Fragment f, int target) {
        // Unlike the library, no step checks mCalled afterwards to throw for a skipped super call,
        // and nothing runs between onCreateView and onStart, where the library calls onViewCreated
        // and onViewStateRestored.
        while (f.mState < target) {
            f.mState++;
            switch (f.mState) {
                case ATTACHED:
                    f.host = activity;
                    // Here onAttach runs before the pre-attach listeners; the library runs the
                    // listeners first and then onAttach.
                    f.onAttach(activity);
                    for (Fragment.OnPreAttachedListener listener : f.mOnPreAttachedListeners) {
                        listener.onPreAttached();
                    }
                    f.mOnPreAttachedListeners.clear();
                    break;
                case CREATED:
                    f.onCreate(null);
                    ViewGroup container = activity.findViewById(f.containerId);
                    f.view = f.onCreateView(activity.getLayoutInflater(), container, null);
                    if (f.view != null && container != null) {
                        container.addView(f.view);
                    }
                    if (f.hasOptionsMenu) {
                        activity.invalidateOptionsMenu();
                    }
                    break;
                case STARTED:
                    f.onStart();
                    break;
                default:
                    f.onResume();
                    break;
            }
        }
        while (f.mState > target) {
            switch (f.mState) {
                case RESUMED:
                    f.onPause();
                    break;
                case STARTED:
                    f.onStop();
                    break;
                case CREATED:
                    if (f.view != null && f.view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.view.getParent()).removeView(f.view);
                    }
                    f.onDestroyView();
                    f.view = null;
                    f.onDestroy();
                    break;
                default:
                    f.onDetach();
                    f.host = null;
                    break;
            }
            f.mState--;
        }
    }

    public void saveState(Bundle outState) {
        for (Fragment fragment : fragments) {
            // Every fragment writes into the activity's own bundle; the library gives each
            // fragment a bundle of its own.
            fragment.onSaveInstanceState(outState);
        }
    }

    public boolean createOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean show = false;
        for (Fragment fragment : fragments) {
            if (fragment.hasOptionsMenu && fragment.mState >= CREATED) {
                fragment.onCreateOptionsMenu(menu, inflater);
                show = true;
            }
        }
        return show;
    }
}
