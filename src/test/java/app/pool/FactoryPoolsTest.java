/*
 * Checks a synchronized FactoryPools pool with room for one object. It calls its factory only when
 * empty, keeps the first released object and refuses the next, and hands the kept one back. Each
 * Item's PoolState released flag is set while the item sits in the pool.
 */
package app.pool;

import static org.junit.Assert.*;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {
    static final class Item implements FactoryPools.Poolable {
        final PoolState.Default state = new PoolState.Default();

        @Override
        public PoolState getPoolState() {
            return state;
        }
    }

    @Test
    public void poolReusesReleasedObjectsWhileThereIsRoom() {
        int[] made = {0};
        Pools.Pool<Item> pool = FactoryPools.createSynchronizedPool(1, () -> {
            made[0]++;
            return new Item();
        });
        Item a = pool.acquire();
        Item b = pool.acquire();
        assertEquals(2, made[0]);
        assertTrue(pool.release(a));
        assertTrue(a.state.released);
        assertFalse(pool.release(b));
        assertSame(a, pool.acquire());
        assertFalse(a.state.released);
        assertEquals(2, made[0]);
    }
}
