// Stand-in for AndroidX core Pools.SynchronizedPool (named pools.LockedPool here).
package pools;

/** A thread-safe pool holding up to a fixed number of objects. */
public class LockedPool<T> implements ObjectPool<T> {
    private final Object[] items;
    private int size;

    public LockedPool(int maxSize) {
        items = new Object[maxSize];
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized T acquire() {
        if (size == 0) {
            return null;
        }
        T instance = (T) items[--size];
        items[size] = null;
        return instance;
    }

    @Override
    public synchronized boolean release(T instance) {
        if (size == items.length) {
            return false;
        }
        items[size++] = instance;
        return true;
    }
}
