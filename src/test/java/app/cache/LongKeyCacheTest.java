/*
 * Runs one sequence of puts, gets and removals against both CacheStore implementations and expects
 * the same results from each.
 */
package app.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import org.junit.Test;

public class LongKeyCacheTest {

    @Test
    public void keepsAndGivesBackEntitiesByKey() {
        String a = "a", b = "b", c = "c";
        for (CacheStore cache : new CacheStore[] {new LongKeyCache(), new WeakRefCache()}) {
            cache.put(1L, a);
            cache.put(2L, b);
            // Trimming to 100 with two entries evicts neither.
            cache.trimToSize(100);
            assertSame(a, cache.get(1L));
            cache.remove(1L);
            assertNull(cache.get(1L));

            cache.lock();
            // putRef and getRef are called only while the lock is held; finally releases it even
            // when an assertion fails.
            try {
                cache.putRef(3L, c);
                assertSame(c, cache.getRef(3L));
            } finally {
                cache.unlock();
            }
            assertSame(b, cache.get(2L));

            cache.removeAll(Arrays.asList(2L));
            assertNull(cache.get(2L));
            assertSame(c, cache.get(3L));
            cache.clear();
            assertNull(cache.get(3L));
        }
    }
}
