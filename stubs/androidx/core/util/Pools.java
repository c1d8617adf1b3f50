// Stand-in for AndroidX Core Pools: pools of reusable objects.
package androidx.core.util;

/** Pools of reusable objects. */
public final class Pools {
    private Pools() {
    }

    /** A pool of reusable objects. */
    public interface Pool<T> {
        /** An object from the pool, or null when it is empty. */
        T acquire();

        /** Puts the object back; false when the pool is full. */
        boolean release(T instance);
    }

    /** A thread-safe pool holding up to a fixed number of objects. */
    public static class SynchronizedPool<T> implements Pool<T> {
        private final Object[] items;
        private int size;

        public SynchronizedPool(int maxSize) {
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
            // Releasing an instance that is already pooled is not rejected here, whereas the
            // library throws IllegalStateException.
            items[size++] = instance;
            return true;
        }
    }
}
