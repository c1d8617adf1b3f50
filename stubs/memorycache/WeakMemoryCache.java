// Stand-in for Universal-Image-Loader's WeakMemoryCache: the real library class under the name the code uses.
package memorycache;

/** Memory cache whose bitmaps the garbage collector may reclaim at any time. */
public class WeakMemoryCache extends com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache {
}
