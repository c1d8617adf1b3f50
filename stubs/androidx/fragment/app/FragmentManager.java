// Stand-in for AndroidX FragmentManager (also named androidx.fragment.app.e0_2 in the decompiled code).
package androidx.fragment.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import compat.CompatActivity;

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

    public final CompatActivity activity;
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /** The state the activity is in; fragments are moved to it. */
    public int state = ATTACHED;

    public FragmentManager(CompatActivity activity) {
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
        while (f.a < target) {
            f.a++;
            switch (f.a) {
                case ATTACHED:
                    f.host = activity;
                    f.U(activity);
                    for (q_2 registration : f.a0) {
                        registration.a();
                    }
                    f.a0.clear();
                    break;
                case CREATED:
                    f.V(null);
                    ViewGroup container = activity.findViewById(f.containerId);
                    f.view = f.X(activity.getLayoutInflater(), container, null);
                    if (f.view != null && container != null) {
                        container.addView(f.view);
                    }
                    if (f.hasOptionsMenu) {
                        activity.invalidateOptionsMenu();
                    }
                    break;
                case STARTED:
                    f.h0();
                    break;
                default:
                    f.e0();
                    break;
            }
        }
        while (f.a > target) {
            switch (f.a) {
                case RESUMED:
                    f.d0();
                    break;
                case STARTED:
                    f.i0();
                    break;
                case CREATED:
                    if (f.view != null && f.view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.view.getParent()).removeView(f.view);
                    }
                    f.Z();
                    f.view = null;
                    f.Y();
                    break;
                default:
                    f.a0();
                    f.host = null;
                    break;
            }
            f.a--;
        }
    }

    public void saveState(Bundle outState) {
        for (Fragment fragment : fragments) {
            fragment.f0(outState);
        }
    }

    public boolean createOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean show = false;
        for (Fragment fragment : fragments) {
            if (fragment.hasOptionsMenu && fragment.a >= CREATED) {
                fragment.W(menu, inflater);
                show = true;
            }
        }
        return show;
    }
}
