// Stand-in for the drawing-view library's ActionStack (minified k8.a_2).
package k8;

import java.util.ArrayList;
import java.util.List;

/** The undo (b) and redo (c) steps, with the bytes they hold together (a) kept under MAX_BYTES. */
public class a_2 {
    public static final long MAX_BYTES = 32L * 1024 * 1024;

    public long a;
    public final List<b_2> b = new ArrayList<>();
    public final List<b_2> c = new ArrayList<>();

    /** Adds a step to one of the lists; the oldest steps of that list go when over MAX_BYTES. */
    public void a(List<b_2> list, b_2 action) {
        list.add(action);
        a += action.a();
        while (a > MAX_BYTES && list.size() > 1) {
            a -= list.remove(0).a();
        }
    }
}
