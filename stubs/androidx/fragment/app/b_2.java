// Stand-in for AndroidX BackStackRecord (minified androidx.fragment.app.b_2): a fragment transaction.
package androidx.fragment.app;

import java.util.ArrayList;

/** Collects fragment operations and applies them to its FragmentManager on commit. */
public class b_2 {
    public final FragmentManager manager;
    public final ArrayList<Object[]> ops = new ArrayList<>();

    public b_2(FragmentManager manager) {
        this.manager = manager;
    }

    /** Puts the fragment into the container, in place of the fragments there, under the tag. */
    public b_2 d(int containerId, Fragment fragment, String tag) {
        ops.add(new Object[] {containerId, fragment, tag});
        return this;
    }

    /** commit; nothing is added to a back stack, so the answer is negative as in the library. */
    public int g() {
        for (Object[] op : ops) {
            manager.replace((Integer) op[0], (Fragment) op[1], (String) op[2]);
        }
        ops.clear();
        return -1;
    }

    /** commitNow: applies the operations at once, as g does. */
    public void f() {
        g();
    }
}
