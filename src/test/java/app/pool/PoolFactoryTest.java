/*
 * Exercises PoolFactory's two pools. The list pool hands a released list back empty and keeps at
 * most twenty. The poolable pool marks an item's ReleaseGuard released on release and live again
 * on acquire.
 */
package app.pool;

import static org.junit.Assert.*;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoolFactoryTest {
    @Test
    public void listPoolHandsOutEmptyListsTakesThemBackClearedAndKeepsAtMostTwenty() {
        Pools.Pool<List<String>> pool = PoolFactory.createListPool();
        List<String> list = pool.acquire();
        assertTrue(list.isEmpty());
        list.add("x");
        assertTrue(pool.release(list));
        List<String> again = pool.acquire();
        // The same instance comes back, so the pool empties the list it keeps rather than making a
        // new one.
        assertSame(list, again);
        assertTrue(again.isEmpty());

        // The acquire above left the pool empty, so twenty releases fill it and the twenty-first
        // returns false.
        for (int i = 0; i < 20; i++) assertTrue(pool.release(new ArrayList<>()));
        assertFalse(pool.release(new ArrayList<>()));
    }

    static final class Item implements PoolFactory.Poolable {
        final Releasable.ReleaseGuard guard = new Releasable.ReleaseGuard();

        @Override
        public Releasable getReleaser() {
            return guard;
        }
    }

    @Test
    public void poolableIsMarkedReleasedOnReleaseAndLiveOnAcquire() {
        Pools.Pool<Item> pool = PoolFactory.createPool(2, Item::new);
        Item item = pool.acquire();
        item.getReleaser().checkNotReleased();
        pool.release(item);
        try {
            item.getReleaser().checkNotReleased();
            fail("a released item passed the check");
        } catch (IllegalStateException expected) {
            assertEquals("Already released", expected.getMessage());
        }
        // The pool returns the released item rather than building a new one.
        assertSame(item, pool.acquire());
        item.getReleaser().checkNotReleased();
    }
}
