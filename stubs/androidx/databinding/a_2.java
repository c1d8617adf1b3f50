// Stand-in for AndroidX DataBinderMapper (minified as androidx.databinding.a_2).
package androidx.databinding;

import java.util.Collections;
import java.util.List;

/** Maps layouts to their generated bindings; a() lists the mappers of the libraries this one builds on. */
public abstract class a_2 {
    public List<a_2> a() {
        return Collections.emptyList();
    }
}
