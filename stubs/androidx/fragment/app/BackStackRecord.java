// Stand-in for AndroidX Fragment BackStackRecord: a fragment transaction.
package androidx.fragment.app;

import java.util.ArrayList;

/** Collects fragment operations and applies them to its FragmentManager on commit. */
public class BackStackRecord {
    public final FragmentManager manager;
    public final ArrayList<Object[]> ops = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /** Puts the fragment into the container, in place of the fragments there, under the tag. */
    public BackStackRecord replace(int containerId, Fragment fragment, String tag) {
        ops.add(new Object[] {containerId, fragment, tag});
        return this;
    }

    /** Nothing is added to a back stack, so the answer is negative as in the library. */
    public int commit() {
        // Applies each operation at once, unlike the library, whose commit schedules the
        // transaction to run later on the main thread.
        for (Object[] op : ops) {
            manager.replace((Integer) op[0], (Fragment) op[1], (String) op[2]);
        }
        ops.clear();
        return -1;
    }

    /** Applies the operations at once, as commit does. */
    public void commitNow() {
        commit();
    }
}
