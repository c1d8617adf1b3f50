// Stand-in for Universal-Image-Loader's LruMemoryCache: the real library class under the name the code uses.
package memorycache;

/** Memory cache limited to a number of bytes, dropping the least recently used bitmaps first. */
public class LruMemoryCache extends com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache {
    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }
}
