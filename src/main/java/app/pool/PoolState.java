package app.pool;

/**
 * Pool bookkeeping of a FactoryPools.Poolable object.
 */
public abstract class PoolState {
    public static final class Default extends PoolState {
        /** True while the object sits released in its pool. */
        public volatile boolean released;
    }
}
