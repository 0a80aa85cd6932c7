/*
 * Exercises CacheApi's three tiers: memory, disk and persistence. restart reconfigures the shared
 * CacheApi with a new LRU memory over the same on-device store, so that data only a stored tier
 * kept survives. Both tests loop over the MMKV and default persistence backends.
 */
package com.q1.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.q1.common.cache.domain.Record;
import com.q1.common.cache.memory.impl.LRUMemoryImpl;
import com.q1.common.cache.persistence.DefaltPersistence;
import com.q1.common.cache.persistence.Persistence;
import com.q1.common.cache.persistence.disk.impl.MMKVImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheApiTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A fresh CacheApi, as after a restart: new memory, same persisted store. */
    private CacheApi restart(boolean mmkv, long memorySize) {
        Persistence p = mmkv ? new MMKVImpl(context) : new DefaltPersistence(context);
        // The tests depend on config replacing the instance that getCache returns afterwards.
        CacheApi.config(new CacheApi.Builder().persistence(p).memory(new LRUMemoryImpl(memorySize)));
        return CacheApi.getCache();
    }

    /**
     * read always goes through getCache, so after a restart it reads from the new instance.
     */
    private static Object read(String key, Type type) {
        Record<Object> record = CacheApi.getCache().get(key, type);
        return record == null ? null : record.getData();
    }

    @Test
    public void tiersDecideWhatIsReadAndWhatSurvivesANewInstance() {
        for (boolean mmkv : new boolean[]{true, false}) {
            CacheApi cache = restart(mmkv, 1024);
            List<Integer> list = Arrays.asList(1, 2);
            Type listType = new TypeToken<List<Integer>>() {}.getType();
            cache.saveMemory("m", list);
            cache.saveDisk("d", list);
            cache.savePersistence("p", list);
            // memory holds the object itself (disk keeps a copy there); persistence is read back as json
            assertSame(list, read("m", listType));
            // Getting the same object back proves the disk write also placed the object in memory.
            assertSame(list, read("d", listType));
            assertEquals(list, read("p", listType));
            // a persistence write replaces an older memory value
            cache.saveMemory("k", "old");
            cache.savePersistence("k", "new");
            // The later persistence write wins over the older memory value for the same key.
            assertEquals("new", read("k", String.class));

            // The new memory is empty, so only values that reached a stored tier can still be
            // read.
            restart(mmkv, 1024);
            assertNull(read("m", listType));
            assertEquals(list, read("d", listType));
            assertEquals(list, read("p", listType));
            assertNull(read("missing", Boolean.class));

            // memory is LRU: an evicted disk value is read from persistence, a memory-only one is gone
            cache = restart(mmkv, 2);
            cache.saveDisk("d1", 1);
            cache.saveMemory("m1", 2);
            cache.saveMemory("m2", 3);
            cache.saveMemory("m3", 4);
            assertEquals(1, read("d1", Integer.class));
            assertNull(read("m1", Integer.class));
            assertEquals(4, read("m3", Integer.class));
            // Cleared so the next backend's loop starts from an empty store.
            cache.clear();
        }
    }

    @Test
    public void removeAndClearEmptyEveryTier() {
        // Q1CacheUtils turns a null or "" write into remove(key), whichever tier it named.
        for (boolean mmkv : new boolean[]{true, false}) {
            CacheApi cache = restart(mmkv, 1024);
            cache.saveDisk("a", "1");
            cache.saveMemory("b", "2");
            cache.savePersistence("c", "3");
            // getAllKeys lists keys from every tier.
            assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), cache.getAllKeys());

            cache.remove("a");
            assertNull(read("a", String.class));
            // A fresh instance still misses "a", which shows remove also deleted it from
            // persistence.
            assertNull(restart(mmkv, 1024).get("a", String.class));
            assertEquals("3", read("c", String.class));

            // restart replaced the shared instance, so the old reference is dropped.
            cache = CacheApi.getCache();
            cache.saveMemory("b", "2");
            cache.clear();
            assertTrue(cache.getAllKeys().isEmpty());
            assertNull(read("b", String.class));
            // Even after another restart "c" is gone, so clear also wiped persistence.
            assertNull(restart(mmkv, 1024).get("c", String.class));
        }
    }
}
