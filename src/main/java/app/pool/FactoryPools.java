/*
 * Builds object pools that create a new object from a factory whenever the wrapped androidx pool
 * has none idle. acquire clears a released flag on each Poolable's pool state, and release sets
 * that flag and then runs the resetter before returning the object to the pool. The factory method
 * pairs an androidx SynchronizedPool with a resetter that does nothing.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {
    public static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        PoolState getPoolState();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    /**
     * Wraps a Pools.SynchronizedPool holding at most maxPoolSize idle objects and builds new ones from
     * factory when it is empty.
     */
    public static <T extends Poolable> Pools.Pool<T> createSynchronizedPool(int maxPoolSize, Factory<T> factory) {
        return new SynchronizedPool(new Pools.SynchronizedPool(maxPoolSize), factory, NOOP_RESETTER);
    }

    public static final class SynchronizedPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        public SynchronizedPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            Object result = this.pool.acquire();
            if (result == null) {
                result = this.factory.create();
                // Level 2 is Log.VERBOSE, so the creation message appears only when verbose
                // logging is enabled for this tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((PoolState.Default) ((Poolable) result).getPoolState()).released = false;
            }
            return (T) result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((PoolState.Default) ((Poolable) instance).getPoolState()).released = true;
            }
            this.resetter.reset(instance);
            // Returns false when the wrapped pool already holds its maximum, so the object is not
            // kept. The flag and the reset have already been applied either way.
            return this.pool.release(instance);
        }
    }
}
