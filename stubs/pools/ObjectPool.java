// Stand-in for AndroidX core Pools.Pool (named pools.ObjectPool here).
package pools;

/** A pool of reusable objects. */
public interface ObjectPool<T> {
    /** An object from the pool, or null when it is empty. */
    T acquire();

    /** Puts the object back; false when the pool is full. */
    boolean release(T instance);
}
