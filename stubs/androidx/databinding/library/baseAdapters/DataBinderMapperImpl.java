// Stand-in for AndroidX data binding's baseAdapters DataBinderMapperImpl.
package androidx.databinding.library.baseAdapters;

/** The mapper of the data-binding base adapters library: it has no layouts and no dependencies. */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
}
