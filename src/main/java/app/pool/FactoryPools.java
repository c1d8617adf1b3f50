/*
 * Pools that create objects on demand: acquire takes a pooled instance or builds one from the
 * Factory, and release runs the Resetter and offers the instance back to the wrapped Pool.
 * threadSafe combines a SynchronizedPool with the no-op resetter. For Poolable objects, the
 * StateVerifier's isReleased flag is cleared on acquire and set on release, so the object can tell
 * whether it is in use.
 */
package app.pool;

import android.util.Log;

import com.bumptech.glide.util.pool.StateVerifier;

import androidx.core.util.Pools.SynchronizedPool;
import androidx.core.util.Pools.Pool;

public final class FactoryPools {
    public interface Factory<T> {
        T create();
    }

    public static <T extends Poolable> Pool<T> threadSafe(int size, Factory<T> factory) {
        // size is the SynchronizedPool capacity: with size 3, a fourth release returns false and
        // drops the instance, and releasing an instance already in the pool throws
        // IllegalStateException.
        return new FactoryPool(new SynchronizedPool<>(size), factory, EMPTY_RESETTER);
    }

    public static final class FactoryPool<T> implements Pool<T> {
        public final Factory<T> factory;
        public final Pool<T> pool;
        public final Resetter<T> resetter;

        @Override
        public T acquire() {
            T result = this.pool.acquire();
            // An empty pool never returns null to callers; a new instance is built and logged only
            // when the FactoryPools tag allows verbose logging.
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // getVerifier must return a StateVerifier.DefaultStateVerifier, or this cast throws.
            if (result instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getVerifier()).isReleased = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getVerifier()).isReleased = true;
            }
            // The resetter runs even when the pool is full and the instance is then discarded.
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }

        public FactoryPool(Pool<T> pool2, Factory<T> factory2, Resetter<T> resetter2) {
            this.pool = pool2;
            this.factory = factory2;
            this.resetter = resetter2;
        }
    }

    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    public interface Poolable {
        StateVerifier getVerifier();
    }

    public interface Resetter<T> {
        void reset(T t);
    }
}
