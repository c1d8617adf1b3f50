// Stand-in for AndroidX DataBinderMapper.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

/** Maps layouts to their generated bindings; collectDependencies lists the mappers of the libraries this one builds on. */
public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
